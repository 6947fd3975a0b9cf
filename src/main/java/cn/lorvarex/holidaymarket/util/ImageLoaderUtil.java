/*
 * Builds list display options and forwards large-image requests to the imported loader, which is
 * obtained with the view's application context.
 */
package cn.lorvarex.holidaymarket.util;

import android.widget.ImageView;

import cn.lorvarex.holidaymarket.R;

import com.renvoria.imageloader.DisplayOptions;
import com.renvoria.imageloader.ImageLoader;
import com.renvoria.imageloader.display.SimpleImageDisplayer;

/**
 * Shows list and large pictures through the app's own loader in com.renvoria.imageloader.
 */
public class ImageLoaderUtil {

    /**
     * A new options object is built on every call, unlike the cached sets in ImageLoader.
     */
    public static DisplayOptions getListOptions() {
        return new DisplayOptions.Builder().setLoadingResId(R.drawable.ic_stub).setFailResId(R.drawable.ic_error)
                .setCacheInMemory(true).setCacheOnDisk(true).setDisplayer(new SimpleImageDisplayer()).build();
    }

    public static void displayLargeImage(String url, ImageView view, DisplayOptions options) {
        // The view must already have a context, since its getContext supplies the application
        // context used to get the loader.
        ImageLoader.getInstance(view.getContext().getApplicationContext()).displayImage(url, view, options);
    }
}
