/*
 * Feeds CaptureActivity a single synthetic camera preview frame that carries a QR code. The
 * activity is expected to finish with RESULT_OK and the decoded text under SCAN_RESULT.
 * decodeFrame does not finish the activity before returning, so the test idles until it is
 * finishing.
 */
package afm.zxing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import afm.TestAfmApplication;
import afm.TestSupport;
import afm.zxing.activity.CaptureActivity;

import android.app.Activity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAfmApplication.class)
public class CaptureActivityTest {
	/**
	 * Frame width and height in pixels; NV21 needs W*H luminance bytes plus half as many chroma
	 * bytes.
	 */
	private static final int W = 320, H = 240;

	/** An NV21 preview frame: the luminance plane, then the chroma plane at neutral 128. */
	private static byte[] frame(String text) throws Exception {
		// 320*240*3/2 = 115200 bytes: 76800 for luminance, then 38400 for chroma.
		byte[] nv21 = new byte[W * H * 3 / 2];
		// Luminance 0xff gives a white background around the code.
		Arrays.fill(nv21, (byte) 0xff);
		Arrays.fill(nv21, W * H, nv21.length, (byte) 128);
		BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
		for (int y = 0; y < 200; y++) {
			for (int x = 0; x < 200; x++) {
				if (qr.get(x, y)) {
					// Each dark module is drawn as luminance 0, offset by 60 columns and 20 rows.
					// The 200-pixel code fills columns 60 to 259 and rows 20 to 219, inside the
					// 320x240 frame.
					nv21[(y + 20) * W + x + 60] = 0;
				}
			}
		}
		return nv21;
	}

	@Test
	public void aFrameWithAQrCodeReturnsItsText() throws Exception {
		CaptureActivity aty = Robolectric.buildActivity(CaptureActivity.class).setup().get();
		aty.decodeFrame(frame("qumei://friend/1024"), W, H);
		TestSupport.idleUntil(aty::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(aty).getResultCode());
		assertEquals("qumei://friend/1024",
				shadowOf(aty).getResultIntent().getStringExtra(CaptureActivity.SCAN_RESULT));
	}
}
