/*
 * LRU bitmap cache whose entries are weighed in kilobytes, so maxSize is a kilobyte budget rather
 * than an entry count.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapLruCache extends LruCache<String, Bitmap> {

        final ImageLoader imageLoader;

        BitmapLruCache(ImageLoader imageLoader, int maxSize) {
            super(maxSize);
            this.imageLoader = imageLoader;
        }

        @Override
        protected int sizeOf(String key, Bitmap value) {
            return sizeOfBitmap(key, value);
        }

        protected int sizeOfBitmap(String key, Bitmap value) {
            // Row bytes times height is the pixel buffer size; e.g. 4000 bytes per row times 750
            // rows is 3000000 bytes, which divides to 2929 KB.
            return (value.getRowBytes() * value.getHeight()) / 1024;
        }
    }
