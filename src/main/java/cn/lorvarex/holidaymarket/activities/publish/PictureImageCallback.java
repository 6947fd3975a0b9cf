/*
 * Callback for asynchronous bitmap loads that finds the grid view tagged with the loaded path and
 * shows the bitmap there.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.graphics.Bitmap;
import android.widget.ImageView;

class PictureImageCallback implements ImageLoader.OnBitmapLoadedListener {
	
	final PictureGridAdapter adapter;
	
	PictureImageCallback(PictureGridAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onBitmapLoaded(Bitmap bitmap, String tag) {
		ImageView image = (ImageView) adapter.gridView
				.findViewWithTag(tag);
		// A null view means no cell still shows that path, so the bitmap is dropped.
		if (bitmap != null && image != null) {
			image.setImageBitmap(bitmap);
		}
	}
}
