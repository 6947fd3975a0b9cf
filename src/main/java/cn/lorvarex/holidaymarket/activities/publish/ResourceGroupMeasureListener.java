/*
 * Stores each measured width and height in the folder adapter's imageSize, which later ImageLoader
 * requests use.
 */
package cn.lorvarex.holidaymarket.activities.publish;

class ResourceGroupMeasureListener implements TinkersImageView.OnMeasureListener {
	
	final ResourceGroupAdapter adapter;
	
	ResourceGroupMeasureListener(ResourceGroupAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onMeasured(int width, int height) {
		adapter.imageSize.set(width, height);
	}
}
