/*
 * Static helpers read and write picture files through BitmapFactory and Bitmap.compress. One
 * instance method takes a video frame with MediaMetadataRetriever. Failures are logged through
 * Logger, which writes only when AppConfig.DEBUG is set.
 */
package cn.lorvarex.holidaymarket.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap file helpers.
 */
public class BitmapUtils {

    /**
     * Decodes the picture file at full size; null when it cannot be read.
     */
    public static Bitmap decodeFile(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Writes the bitmap as a JPEG of the given quality to dir/name, creating the folder; a failed
     * write is logged.
     */
    public static void saveBitmap(String dir, String name, Bitmap bitmap, int quality) {
        File folder = new File(dir);
        // The mkdirs result is not checked. If the folder cannot be made, the FileOutputStream
        // below fails and the IOException is logged.
        folder.mkdirs();
        // try-with-resources closes the stream even when compress fails.
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            // JPEG has no alpha channel, so transparent pixels are not kept.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            Logger.error("save bitmap failed: " + e.getMessage());
        }
    }

    /**
     * A frame of the video at the web address, as its thumbnail; null when the video cannot be
     * read.
     */
    public Bitmap createVideoThumbnail(String url) {
        android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
        try {
            // The header map overload of setDataSource takes the string as a network address
            // rather than a local file path.
            retriever.setDataSource(url, new java.util.HashMap<String, String>());
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            Logger.error("video thumbnail failed: " + e.getMessage());
            return null;
        } finally {
            try {
                // release runs on every path, and its own failure is only logged, so it cannot
                // replace the frame or null already being returned.
                retriever.release();
            } catch (Exception e) {
                Logger.error("video thumbnail release failed: " + e.getMessage());
            }
        }
    }
}
