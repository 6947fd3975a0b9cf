// Stand-in for Universal Image Loader's ImageLoader under the obfuscated name the app calls
// (com.a.a.b.d_2). Thin wrapper: every call hands on to the real UIL 1.9.5 ImageLoader.
package com.a.a.b;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class d_2 {

    private static volatile d_2 instance;

    private final ImageLoader loader;

    private d_2(ImageLoader loader) {
        this.loader = loader;
    }

    /** getInstance(): one wrapper around UIL's own singleton. */
    public static d_2 a() {
        if (instance == null) {
            synchronized (d_2.class) {
                if (instance == null) {
                    instance = new d_2(ImageLoader.getInstance());
                }
            }
        }
        return instance;
    }

    /** init(ImageLoaderConfiguration). */
    public void a(e_2 configuration) {
        loader.init(configuration.real);
    }

    /** displayImage(String, ImageView, DisplayImageOptions); null options mean UIL's defaults. */
    public void a(String uri, ImageView imageView, c_2 options) {
        loader.displayImage(uri, imageView, options == null ? null : options.real);
    }

    /** loadImageSync(String): the bitmap, or null when loading fails. */
    public Bitmap a(String uri) {
        return loader.loadImageSync(uri);
    }
}
