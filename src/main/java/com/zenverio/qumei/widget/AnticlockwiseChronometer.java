/*
 * Counts down whole seconds on top of Chronometer's per-second tick callback. initTime sets and
 * shows a starting value without running. reStart or onResume start the ticking. Each tick lowers
 * mNextTime by one, formats it through mTimeFormat and sends the text to the listener. Unless
 * setCustomView(true) was called, the text also goes to the view itself. At zero the countdown
 * stops and reports completion.
 */
package com.zenverio.qumei.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Chronometer;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint({"ViewConstructor", "SimpleDateFormat"})
public class AnticlockwiseChronometer extends Chronometer {

	private long mNextTime;
	private SimpleDateFormat mTimeFormat;
	private OnTimeCompleteListener mListener;
	private long mTime;
	private boolean isCustom;

	public AnticlockwiseChronometer(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Seconds are formatted as a Date of seconds*1000 ms. With the default "ss" pattern only
		// the seconds-of-minute field shows, so 75 displays as 15.
		mTimeFormat = new SimpleDateFormat("ss");
		setOnChronometerTickListener(listener);
	}

	public AnticlockwiseChronometer(Context context) {
		super(context);
		mTimeFormat = new SimpleDateFormat("ss");
		setOnChronometerTickListener(listener);
	}

	public void reStart(long _time_s) {
		// -1 means restart from the value held in mTime, which the last initTime or reStart call
		// stored.
		if (_time_s == -1) {
			mNextTime = mTime;
		} else {
			mNextTime = _time_s;
			mTime = _time_s;
		}
		start();
	}
	public void reStart() {
		reStart(-1);
	}
	
	public void onResume() {
		start();
	}

	public void onPause() {
		stop();
	}
	
	public void setCustomView(boolean boo) {
		isCustom = boo;
	}

	public void setTimeFormat(String pattern) {
		mTimeFormat = new SimpleDateFormat(pattern);
	}

	public void setOnTimeCompleteListener(OnTimeCompleteListener l) {
		mListener = l;
	}
	
	public void initTime(long _time_s) {
		mNextTime = _time_s;
		mTime = _time_s;
		updateTimeText();
	}

	private void updateTimeText() {
		if (mListener != null) {
			mListener.onTimeing(mTimeFormat.format(new Date(
					mNextTime * 1000)));
		}
		if (!isCustom) {
			setText(mTimeFormat.format(new Date(mNextTime * 1000)) + "s");
		}
	}

	OnChronometerTickListener listener = new OnChronometerTickListener() {
		@Override
		public void onChronometerTick(Chronometer chronometer) {
			// A tick at zero stops the countdown and fires onTimeComplete. A negative value is set
			// to zero and shown, so completion comes one tick later.
			if (mNextTime > 0) {
				mNextTime--;
				updateTimeText();
			} else if (mNextTime == 0) {
				stop();
				if (mListener != null) {
					mListener.onTimeComplete();
				}
			} else {
				mNextTime = 0;
				updateTimeText();
			}
		}
	};

	public interface OnTimeCompleteListener {
		public abstract void onTimeing(String sampleTime);

		public abstract void onTimeComplete();
	}

}
