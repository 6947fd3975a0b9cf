/*
 * Memory cache of decoded bitmaps keyed by string, with capacity counted in bytes: each entry
 * weighs its row bytes times its height.
 */
package com.renvoria.imageloader;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapCache extends LruCache<String, Bitmap> {
	final ImageLoader loader;

	BitmapCache(ImageLoader loader, int maxSize) {
		super(maxSize);
		this.loader = loader;
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		return measureBitmap(key, value);
	}

	protected int measureBitmap(String key, Bitmap value) {
		return value.getRowBytes() * value.getHeight();
	}
}
