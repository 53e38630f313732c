/*
 * Encodes a bitmap as PNG bytes and recycles it if asked, only after compression, so the pixels
 * are still valid while they are encoded.
 */
package afm.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class StreamUtil {

	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		if (needRecycle) {
			bmp.recycle();
		}
		return out.toByteArray();
	}
}
