package cn.lorvarex.holidaymarket.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap file helpers.
 */
public class BitmapUtils {

    /**
     * Writes the bitmap as a JPEG of the given quality to dir/name, creating the folder; a failed
     * write is logged.
     */
    public static void saveBitmap(String dir, String name, Bitmap bitmap, int quality) {
        File folder = new File(dir);
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            Logger.error("save bitmap failed: " + e.getMessage());
        }
    }
}
