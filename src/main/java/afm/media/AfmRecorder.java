/*
 * Records microphone audio to mAudioFilePath as AAC and reports state to an AfmRecorderListener on
 * the main thread. startRecord configures and starts a MediaRecorder, then schedules
 * mVolumeRunnable, which samples the peak amplitude every 100 ms while isRecording is true.
 * stopRecord and releaseAudioRecord clear that flag and remove the pending sample before touching
 * the recorder. The same MediaRecorder is reused across takes unless auto release is on or a
 * failure releases it.
 */
package afm.media;

import afm.util.FileUtil;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * 麦克风录音(MediaRecorder，AAC编码)，录音中每100ms回调一次音量
 */
public class AfmRecorder {

	private static final int VOLUME_INTERVAL = 100;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private AfmRecorderListener mListener;
	private MediaRecorder mRecorder;
	private String mAudioFilePath;
	// 每次停止录音后是否释放MediaRecorder
	private boolean isAutoRelease = false;
	private boolean isRecording = false;

	private final Runnable mVolumeRunnable = new Runnable() {

		@Override
		public void run() {
			if (isRecording) {
				int amplitude = mRecorder.getMaxAmplitude();
				// Amplitude becomes decibels, then a level at 12 dB per step. An amplitude of 1000
				// gives 60 dB and level 5; the maximum 32767 gives about 90 dB, capped at level 7;
				// 0 or 1 gives 0.
				double db = amplitude > 1 ? 20 * Math.log10(amplitude) : 0;
				mListener.recording(db, Math.min(7, (int) (db / 12)));
				mHandler.postDelayed(this, VOLUME_INTERVAL);
			}
		}
	};

	public AfmRecorder(AfmRecorderListener listener) {
		mListener = listener;
	}

	public void setAutoRelease(boolean isAutoRelease) {
		this.isAutoRelease = isAutoRelease;
	}

	public void setAudioFilePath(String audioFilePath) {
		mAudioFilePath = audioFilePath;
	}

	/**
	 * 开始录音，正在录的一段会被丢弃
	 */
	public void startRecord() {
		// Restarting discards the running take and frees the recorder, so a new one is created
		// below.
		if (isRecording) {
			releaseAudioRecord();
		}
		try {
			// If no path was set, this throws and ends in errRecord. Otherwise any missing parent
			// directories are created.
			File parent = new File(mAudioFilePath).getParentFile();
			if (parent != null) {
				FileUtil.mkdirs(parent.getAbsolutePath());
			}
			if (mRecorder == null) {
				mRecorder = new MediaRecorder();
			}
			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
			mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			mRecorder.setAudioSamplingRate(44100);
			mRecorder.setAudioEncodingBitRate(128000);
			mRecorder.setOutputFile(mAudioFilePath);
			mRecorder.prepare();
			mRecorder.start();
		} catch (Exception e) {
			// 没有录音权限或麦克风被占用
			release();
			runOnMain(new Runnable() {
				@Override
				public void run() {
					mListener.errRecord("录音失败!");
				}
			});
			return;
		}
		// Set only after start succeeds, so volume sampling begins on a started recorder.
		isRecording = true;
		runOnMain(new Runnable() {
			@Override
			public void run() {
				mListener.startRecord();
				mHandler.postDelayed(mVolumeRunnable, VOLUME_INTERVAL);
			}
		});
	}

	/**
	 * 停止录音，文件关闭后回调stopRecord；没有在录音时什么都不做
	 */
	public void stopRecord() {
		if (!isRecording) {
			return;
		}
		isRecording = false;
		mHandler.removeCallbacks(mVolumeRunnable);
		boolean isOk = true;
		try {
			mRecorder.stop();
			// reset returns the recorder to idle, so the next startRecord can configure it again.
			mRecorder.reset();
		} catch (RuntimeException e) {
			// 录音时间太短，没有有效数据
			isOk = false;
			release();
			FileUtil.delFile(mAudioFilePath);
		}
		if (isAutoRelease) {
			release();
		}
		final boolean isStopOk = isOk;
		runOnMain(new Runnable() {
			@Override
			public void run() {
				if (isStopOk) {
					mListener.stopRecord();
				} else {
					mListener.errRecord("录音时间过短!");
				}
			}
		});
	}

	/**
	 * 释放录音资源，正在录的一段不再回调
	 */
	public void releaseAudioRecord() {
		isRecording = false;
		mHandler.removeCallbacks(mVolumeRunnable);
		if (mRecorder != null) {
			try {
				mRecorder.stop();
			} catch (RuntimeException e) {
				// 没有在录音
			}
		}
		release();
	}

	private void release() {
		if (mRecorder != null) {
			mRecorder.release();
			mRecorder = null;
		}
	}

	private void runOnMain(Runnable r) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			mHandler.post(r);
		}
	}
}
