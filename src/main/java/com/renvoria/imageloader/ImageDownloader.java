/*
 * Fetches an image over HTTP in one of two ways: it either streams the raw bytes into a file for
 * the disk cache, or decodes straight from the network into a bitmap sized for a given view.
 */
package com.renvoria.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageDownloader {

	/**
	 * Returns true only after every byte has been copied and flushed; a malformed URL, a
	 * connection error or a write failure is logged and gives false.
	 */
	public static boolean downloadTo(String url, File targetFile) {
		HttpURLConnection connection = null;
		InputStream in = null;
		FileOutputStream out = null;

		try {
			URL u = new URL(url);
			connection = (HttpURLConnection) u.openConnection();
			in = connection.getInputStream();
			out = new FileOutputStream(targetFile);

			byte[] buf = new byte[512];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			out.flush();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}

			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}

		return true;
	}

	public static Bitmap downloadAndDecode(String url, ImageView iv) {
		HttpURLConnection connection = null;
		InputStream in = null;
		FileOutputStream out = null;
		Bitmap bitmap = null;
		try {
			URL u = new URL(url);
			connection = (HttpURLConnection) u.openConnection();
			in = new BufferedInputStream(connection.getInputStream());

			// Marking with the largest limit makes the buffered stream keep everything read by the
			// bounds-only pass, so reset() can rewind to the first byte for the real decode.
			in.mark(Integer.MAX_VALUE);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;

			BitmapFactory.decodeStream(in, null, options);
			// The sample size compares the image's reported dimensions with the view's target
			// size, so the second decode allocates only the reduced bitmap.
			ImageUtils.ImageSize size = ImageUtils.getImageSize(iv);
			options.inSampleSize = ImageUtils.calculateInSampleSize(options,
					size.width, size.height);

			options.inJustDecodeBounds = false;
			in.reset();
			bitmap = BitmapFactory.decodeStream(in, null, options);
			
			connection.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}

			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}

		return bitmap;
	}

}
