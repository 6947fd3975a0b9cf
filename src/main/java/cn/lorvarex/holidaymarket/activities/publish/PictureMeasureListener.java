/*
 * Copies each measured width and height into the grid adapter's shared imageSize for later image
 * loads.
 */
package cn.lorvarex.holidaymarket.activities.publish;

class PictureMeasureListener implements TinkersImageView.OnMeasureListener {

	final PictureGridAdapter adapter;

	PictureMeasureListener(PictureGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onMeasured(int width, int height) {
		adapter.imageSize.set(width, height);
	}
}
