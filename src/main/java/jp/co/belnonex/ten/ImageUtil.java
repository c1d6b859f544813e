package jp.co.belnonex.ten;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Image helpers for the data sent to the head unit.
 */
public class ImageUtil {

	/**
	 * Compresses a bitmap into the bytes of the given format.
	 *
	 * @param bitmap image to compress
	 * @param format compression format, e.g. JPEG
	 * @param quality 0 to 100, a hint to the compressor
	 * @return the compressed image data
	 */
	public static byte[] bmp2data(Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(format, quality, out);
		return out.toByteArray();
	}
}
