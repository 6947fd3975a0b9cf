/*
 * Turns a string into a square QR code bitmap. ZXing first encodes it into a bit matrix with the
 * highest error correction level, UTF-8 text and a one-module margin. Each set module then becomes
 * an opaque black pixel and each clear module an opaque white one.
 */
package cn.lorvarex.holidaymarket.activities.barcode.qrcode;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;
import java.util.Map;

/**
 * 对内容进行二维码编码
 * 
 */
public final class QrCodeEncoder
{

	private static final int	WHITE	= 0xFFFFFFFF;
	private static final int	BLACK	= 0xFF000000;

	public static Bitmap encodeQrCode(String contents, int dimension) throws WriterException
	{
		Map<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();

		// 二维码纠错级别
		hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
		// 字符编码使用utf-8
		hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
		// 二维码边框大小
		hints.put(EncodeHintType.MARGIN, 1);

		BitMatrix bitMatrix = new MultiFormatWriter().encode(contents, BarcodeFormat.QR_CODE, dimension, dimension,
				hints);
		// The size is read back from the matrix instead of reusing dimension, so the bitmap always
		// matches the matrix the writer returned.
		int width = bitMatrix.getWidth();
		int height = bitMatrix.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++)
		{
			for (int x = 0; x < width; x++)
			{
				if (bitMatrix.get(x, y))
				{
					// Pixels are stored row by row: (x, y) lands at y * width + x, so x=3, y=2 in
					// a 100-wide matrix is index 203.
					pixels[y * width + x] = BLACK;
				}
				else
				{
					pixels[y * width + x] = WHITE;
				}
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// The stride equals width because the array holds rows back to back with no padding.
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}

}
