package cn.lorvarex.holidaymarket.util;

import android.net.Uri;
import android.widget.ImageView;

import cn.lorvarex.holidaymarket.R;

import com.a.a.b.c_2;
import com.a.a.b.d_2;

/**
 * Shows images from the image hosts through the app's image loader (set up by
 * TinkerApplication), with the app's placeholders.
 */
public class ImageLoader {

    private static c_2 defaultOptions;
    private static c_2 avatarOptions;

    public static void displayImage(String url, ImageView view) {
        displayImage(url, view, getDefaultOptions());
    }

    public static void displayImage(String url, ImageView view, c_2 options) {
        d_2.a().a(url, view, options);
    }

    /**
     * Goods and other pictures: a grey placeholder while loading, kept in memory and on disk.
     */
    public static c_2 getDefaultOptions() {
        if (defaultOptions == null) {
            defaultOptions = new c_2.a_2().b(R.drawable.ic_stub).c(R.drawable.ic_empty).d(R.drawable.ic_error)
                    .b(true).d(true).e(true).d();
        }
        return defaultOptions;
    }

    /**
     * Avatars: the default avatar until the picture is there, with rounded corners.
     */
    public static c_2 getAvatarOptions() {
        if (avatarOptions == null) {
            avatarOptions = new c_2.a_2().b(R.drawable.default_avatar).c(R.drawable.default_avatar)
                    .d(R.drawable.default_avatar).b(true).d(true).e(true).a(new com.a.a.b.c.c(10)).d();
        }
        return avatarOptions;
    }

    /**
     * The path part of a stored file's address on the image and media hosts: the name the server
     * gave the file, encoded for a URL.
     */
    public static String remotePath(String serverName) {
        return Uri.encode(serverName, "/");
    }
}
