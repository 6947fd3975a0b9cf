/*
 * Background job run on the image loader's single worker thread. It decodes one file, posts the
 * bitmap to the caller's handler, and then offers it to the cache.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;

class BitmapDecodeTask implements Runnable {

        final ImageLoader imageLoader;

        private final Handler handler;

        private final String path;

        private final Point targetSize;

        BitmapDecodeTask(ImageLoader imageLoader, String path, Point targetSize, Handler handler) {
            this.imageLoader = imageLoader;
            this.path = path;
            this.targetSize = targetSize;
            this.handler = handler;
        }

        @Override
        public void run() {
            Bitmap bitmap;
            // A null target size becomes 0x0, which calculateInSampleSize treats as a request for
            // full size with no downsampling.
            if (targetSize == null) {
                bitmap = imageLoader.decodeSampledBitmap(path, 0, 0);
            } else {
                bitmap = imageLoader.decodeSampledBitmap(path, targetSize.x, targetSize.y);
            }
            Message msg = handler.obtainMessage();
            // The bitmap is null when decoding fails, and it is still delivered so the listener
            // always hears back.
            msg.obj = bitmap;
            handler.sendMessage(msg);
            // Caching comes after the message is sent; putCache drops a null bitmap and keeps any
            // entry already stored for the path.
            imageLoader.putCache(path, bitmap);
        }
    }
