/*
 * Sizing helpers for decodes: one works out the width and height an ImageView will show, and the
 * other turns an image's reported dimensions and that target into a BitmapFactory sample size.
 */
package com.renvoria.imageloader;

import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.reflect.Field;

public class ImageUtils {

	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
			int reqHeight) {
		int inSampleSize = 1;

		int width = options.outWidth;
		int height = options.outHeight;

		// Example: a 2000x1500 image for a 500x500 view gives ratios 4 and 3, so the sample size
		// is 4 and the bitmap comes out at 500x375. Images no larger than the target keep a sample
		// size of 1.
		if (width > reqWidth || height > reqHeight) {
			int widthRadio = Math.round(width * 1.0f / reqWidth);
			int heightRadio = Math.round(height * 1.0f / reqHeight);

			inSampleSize = Math.max(widthRadio, heightRadio);
		}

		return inSampleSize;
	}

	public static ImageSize getImageSize(ImageView imageView) {
		ImageSize imageSize = new ImageSize();

		ViewGroup.LayoutParams pararms = imageView.getLayoutParams();
		DisplayMetrics metrics = imageView.getContext().getResources()
				.getDisplayMetrics();

		// 在使用getWidth时，imageView还不知道自己的实际宽度，故使用layoutParams中的宽、高
		int imageWidth = imageView.getWidth();
		// Each dimension falls back in turn from the measured size, to the layout params (negative
		// for match_parent and wrap_content), to the view's max size, and then to the screen size.
		if (imageWidth <= 0) {
			imageWidth = pararms.width;
		}
		if (imageWidth <= 0) {
			imageWidth = readIntField(imageView, "mMaxWidth");// 通过设置imageView.maxWidth
		}
		if (imageWidth <= 0) {
			imageWidth = metrics.widthPixels; // 屏幕宽度
		}

		int imageHeight = imageView.getHeight(); // 实际显示高
		if (imageHeight <= 0) {
			imageHeight = pararms.height;
		}
		if (imageHeight <= 0) {
			imageHeight = readIntField(imageView, "mMaxHeight");// 通过设置imageView.maxHeight
		}
		if (imageHeight <= 0) {
			imageHeight = metrics.heightPixels; // 屏幕高度
		}

		imageSize.width = imageWidth;
		imageSize.height = imageHeight;

		return imageSize;
	}

	public static class ImageSize {
		int width;
		int height;
	}

	private static int readIntField(Object o, String name) {
		int value = 0;
		try {
			Field field = ImageView.class.getDeclaredField(name);
			field.setAccessible(true);
			value = field.getInt(o);
			// Zero and Integer.MAX_VALUE count as unset, as does any reflection failure; all of
			// these give 0, so the caller falls back further.
			if (value > 0 && value < Integer.MAX_VALUE) {
				return value;
			}
		} catch (Exception e) {
		}
		return 0;
	}
}
