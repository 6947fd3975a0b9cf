/*
 * Carries the decoded bitmap posted by the decode task to the loader's listener, along with the
 * path it was created for. It runs on the thread whose looper it was bound to when loadBitmap
 * created it.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class BitmapHandler extends Handler {

        final ImageLoader imageLoader;

        private final ImageLoader.OnBitmapLoadedListener listener;

        private final String path;

        BitmapHandler(ImageLoader imageLoader, ImageLoader.OnBitmapLoadedListener listener, String path) {
            this.imageLoader = imageLoader;
            this.listener = listener;
            this.path = path;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            listener.onBitmapLoaded((Bitmap) msg.obj, path);
        }
    }
