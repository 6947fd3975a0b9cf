/*
 * Callback for asynchronous bitmap loads that finds the horizontal list's ImageView tagged with
 * the loaded path and shows the bitmap there.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ChosenPictureImageCallback implements ImageLoader.OnBitmapLoadedListener {
	
	final ChosenPicturesAdapter adapter;
	
	ChosenPictureImageCallback(ChosenPicturesAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, String path) {
		ImageView image = (ImageView) adapter.listView
				.findViewWithTag(path);

		// If no view still carries that path, the bitmap is dropped.
		if (bitmap != null && image != null) {
			image.setImageBitmap(bitmap);
		}
	}
}
