/*
 * Callback for asynchronous bitmap loads that looks up the folder list's image view tagged with
 * the path and sets the bitmap when both are present.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.graphics.Bitmap;

class ResourceGroupImageCallback implements ImageLoader.OnBitmapLoadedListener {
	
	final ResourceGroupAdapter adapter;
	
	ResourceGroupImageCallback(ResourceGroupAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, String path) {
		TinkersImageView image = (TinkersImageView) adapter.listView
				.findViewWithTag(path);
		if (bitmap != null && image != null) {
			image.setImageBitmap(bitmap);
		}
	}
}
