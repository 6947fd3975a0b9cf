/*
 * Runs on the main looper, unpacking each load result and drawing either the bitmap or, when
 * loading gave null, the options' failure resource through the displayer.
 */
package com.renvoria.imageloader;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

class ResultHandler extends Handler {

	final ImageLoader loader;

	ResultHandler(ImageLoader loader, Looper looper) {
		super(looper);
		this.loader = loader;
	}

	@Override
	public void handleMessage(Message msg) {
		ImageLoader.LoadResult result = (ImageLoader.LoadResult) msg.obj;
		Bitmap bitmap = result.bitmap;
		ImageView imageView = result.imageView;
		DisplayOptions options = result.options;

		if (bitmap != null) {
			options.displayer.display(bitmap, imageView);
		} else {
			options.displayer.display(options.failResId, imageView);
		}
	}
}
