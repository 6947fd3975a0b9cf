/*
 * Lets the image loader show either a placeholder resource or a loaded bitmap through one
 * pluggable displayer.
 */
package com.renvoria.imageloader.display;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Shows a loaded bitmap, or a placeholder resource, in an ImageView.
 */
public interface ImageDisplayer {

	void display(int resId, ImageView imageView);

	void display(Bitmap bitmap, ImageView imageView);
}
