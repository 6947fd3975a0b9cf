/*
 * Displays images by handing them straight to the ImageView, with no transition and no change to
 * the bitmap.
 */
package com.renvoria.imageloader.display;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Sets the placeholder resource or the loaded bitmap on the view as it is.
 */
public class SimpleImageDisplayer implements ImageDisplayer {

	@Override
	public void display(int resId, ImageView imageView) {
		imageView.setImageResource(resId);
	}

	@Override
	public void display(Bitmap bitmap, ImageView imageView) {
		imageView.setImageBitmap(bitmap);
	}
}
