/*
 * Both displayImage overloads hand off to the Universal Image Loader singleton, so that loader
 * must be initialized before they are called. The two-argument form uses the default options. The
 * option sets are built lazily and reused, and remotePath turns server file names into URL paths.
 */
package cn.lorvarex.holidaymarket.util;

import android.net.Uri;
import android.widget.ImageView;

import cn.lorvarex.holidaymarket.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Shows images from the image hosts through the app's image loader (set up by
 * TinkerApplication), with the app's placeholders.
 */
public class ImageLoader {

    /**
     * Each is created the first time its getter is called and then shared by every later call.
     */
    private static DisplayImageOptions defaultOptions;
    private static DisplayImageOptions avatarOptions;

    public static void displayImage(String url, ImageView view) {
        displayImage(url, view, getDefaultOptions());
    }

    public static void displayImage(String url, ImageView view, DisplayImageOptions options) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, view, options);
    }

    /**
     * Goods and other pictures: a grey placeholder while loading, kept in memory and on disk.
     */
    public static DisplayImageOptions getDefaultOptions() {
        if (defaultOptions == null) {
            defaultOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_stub).showImageForEmptyUri(R.drawable.ic_empty).showImageOnFail(R.drawable.ic_error)
                    .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
        }
        return defaultOptions;
    }

    /**
     * Avatars: the default avatar until the picture is there, with rounded corners.
     */
    public static DisplayImageOptions getAvatarOptions() {
        if (avatarOptions == null) {
            avatarOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_avatar).showImageForEmptyUri(R.drawable.default_avatar)
                    .showImageOnFail(R.drawable.default_avatar).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new RoundedBitmapDisplayer(10)).build();
        }
        return avatarOptions;
    }

    /**
     * The path part of a stored file's address on the image and media hosts: the name the server
     * gave the file, encoded for a URL.
     */
    public static String remotePath(String serverName) {
        // Keeping "/" unencoded preserves folder separators while other reserved characters are
        // percent-encoded, so "a b/c.jpg" becomes "a%20b/c.jpg".
        return Uri.encode(serverName, "/");
    }
}
