/*
 * Barcode scanning screen that shows the camera preview on a SurfaceView and decodes preview
 * frames one at a time with ZXing. The camera opens once the surface exists, either in
 * surfaceCreated or in onResume when the surface has survived, and closes in onPause. Each
 * one-shot preview callback sends a frame to a pool thread. The decode result comes back on the
 * main thread: a miss requests the next frame, and a hit puts the text in SCAN_RESULT and calls
 * onBackPressed. hasSurface and mCamera are the state the open and close paths check.
 */
package afm.zxing.activity;

import afm.activity.AfmActivity;
import afm.aframe.R;
import afm.threadutils.ThreadPoolManager;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * 扫码界面：相机预览帧交给zxing解码，解码出的文字通过SCAN_RESULT返回
 */
@SuppressWarnings("deprecation")
public class CaptureActivity extends AfmActivity implements SurfaceHolder.Callback,
		Camera.PreviewCallback {

	public static final String SCAN_RESULT = "scan_result";

	private SurfaceView mPreviewView;
	private Camera mCamera;
	/**
	 * Tells onResume whether the surface already exists, in which case it opens the camera itself;
	 * otherwise surfaceCreated opens it later.
	 */
	private boolean hasSurface;
	private MultiFormatReader mReader;
	private Handler mHandler;

	@Override
	public int onCreateView(Bundle savedInstanceState) {
		return R.layout.aty_capture_layout;
	}

	@Override
	public void findViews() {
		setTitle("扫一扫");
		mPreviewView = (SurfaceView) findViewById(R.id.capture_preview_view);
	}

	@Override
	public void initObject(int type) {
		mReader = new MultiFormatReader();
		mHandler = new Handler(Looper.getMainLooper());
	}

	@Override
	public void loadData(int dataType) {
	}

	@Override
	public void setViewAdapter() {
	}

	@Override
	public void setViewsListener() {
		mPreviewView.getHolder().addCallback(this);
	}

	@Override
	public void onClick(View v, boolean isCanOnClick) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (hasSurface) {
			openCamera(mPreviewView.getHolder());
		}
	}

	@Override
	protected void onPause() {
		closeCamera();
		super.onPause();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		openCamera(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	private void openCamera(SurfaceHolder holder) {
		// Returns early so the camera is not opened twice when both surfaceCreated and onResume
		// run.
		if (mCamera != null) {
			return;
		}
		try {
			mCamera = Camera.open();
			mCamera.setDisplayOrientation(90);
			mCamera.setPreviewDisplay(holder);
			mCamera.startPreview();
			// A one-shot callback delivers a single frame, so only one frame is decoded at a time.
			// The next frame is requested only after a decode fails.
			mCamera.setOneShotPreviewCallback(this);
		} catch (Exception e) {
			// Releases a partly opened camera so a later openCamera can try again.
			closeCamera();
			showToast("无法打开摄像头");
		}
	}

	private void closeCamera() {
		if (mCamera != null) {
			// Clearing the callback before stopping keeps further frames from reaching
			// decodeFrame.
			mCamera.setOneShotPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		decodeFrame(data, size.width, size.height);
	}

	/**
	 * 在线程池中解码一帧YUV(NV21)预览数据；未找到码时取下一帧
	 */
	public void decodeFrame(final byte[] data, final int width, final int height) {
		ThreadPoolManager.getInstance().addTask(new Runnable() {
			@Override
			public void run() {
				final Result result = decode(data, width, height);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (result != null) {
							onDecoded(result.getText());
						} else if (mCamera != null) {
							mCamera.setOneShotPreviewCallback(CaptureActivity.this);
						}
					}
				});
			}
		});
	}

	private Result decode(byte[] data, int width, int height) {
		// Uses the whole frame as the crop area. In NV21 the luminance plane is the first
		// width*height bytes, and that plane is what this source reads.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0,
				width, height, false);
		try {
			return mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			// No code was found in this frame. The null result makes the main thread request
			// another frame.
			return null;
		} finally {
			// Runs after every attempt, hit or miss, so each frame starts with reset reader state.
			mReader.reset();
		}
	}

	private void onDecoded(String text) {
		showToast(text);
		Intent intent = new Intent();
		intent.putExtra(SCAN_RESULT, text);
		setResult(RESULT_OK, intent);
		onBackPressed();
	}
}
