/*
 * Shows a toast whose content comes from a custom layout, inflated once in the constructor and
 * centered on screen with a short duration. Each show method picks one of two areas of that
 * layout: a plain text line, or a centered row with a face icon and a message. It then calls
 * show(). The same views are reused on every call, so each method sets the visibility of both
 * areas itself rather than relying on earlier state.
 */
package afm.widget;

import afm.aframe.R;
import afm.inf.AfmToastI;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 自定义Toast，使用Toast.setView(View)来取代系统提供的Toast样式<br>
 */
public class AfmToastImpl extends Toast implements AfmToastI {
	private TextView tvToast;
	private LinearLayout mCenterLLayout;
	private TextView simpleTextTv;
	private Context mContext;
	private ImageView faceImgView;

	/**
	 * The four findViewById lookups read from the view just passed to setView. Every show method
	 * assumes all four ids exist in that layout, or it throws a NullPointerException.
	 */
	public AfmToastImpl(Context context) {
		super(context);
		this.mContext = context;
		this.setDuration(Toast.LENGTH_SHORT);
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.afm_toast_layout, null);
		this.setView(v);
		this.setGravity(Gravity.CENTER, 0, 0);
		faceImgView = (ImageView) v.findViewById(R.id.afm_toast_face_imgv);
		tvToast = (TextView) v.findViewById(R.id.afm_toast_toast_msg_tv);
		mCenterLLayout = (LinearLayout) v.findViewById(R.id.afm_toast_center_llayout);
		simpleTextTv = (TextView) v.findViewById(R.id.afm_toast_simple_text_tv);
	}

	/**
	 * 显示简单文本提示
	 * 
	 * @param msgResId
	 */
	public void showSimpleToast(int msgResId) {
		// Resolves the resource id through the context stored in the constructor, then reuses the
		// String overload.
		showSimpleToast(mContext.getString(msgResId));
	}

	/**
	 * 显示简单文本提示
	 * 
	 * @param msg
	 */
	public void showSimpleToast(String msg) {
		mCenterLLayout.setVisibility(View.GONE);
		simpleTextTv.setVisibility(View.VISIBLE);
		simpleTextTv.setText(msg);
		show();
	}

	/**
	 * 显示正确提示
	 * 
	 * @param msg
	 */
	public void setToast(String msg) {
		mCenterLLayout.setVisibility(View.VISIBLE);
		simpleTextTv.setVisibility(View.GONE);
		faceImgView.setImageResource(R.drawable.afm_toast_happy_face_icon);
		// Appending "" turns a null msg into the text "null" rather than passing null to setText.
		tvToast.setText(msg + "");
		show();
	}

	@Override
	public AfmToastImpl getAfmToast() {
		return this;
	}

	@Override
	public void showRightToast(int resId) {
		mCenterLLayout.setVisibility(View.VISIBLE);
		simpleTextTv.setVisibility(View.GONE);
		faceImgView.setImageResource(R.drawable.afm_toast_happy_face_icon);
		// setText(int) looks up the string resource itself, unlike showSimpleToast(int), which
		// resolves it through mContext.
		tvToast.setText(resId);
		show();
	}

	@Override
	public void showRightToast(CharSequence msg) {
		mCenterLLayout.setVisibility(View.VISIBLE);
		simpleTextTv.setVisibility(View.GONE);
		faceImgView.setImageResource(R.drawable.afm_toast_happy_face_icon);
		tvToast.setText(msg);
		show();
	}

	@Override
	public void showlongRightToast(int resId) {

	}

	@Override
	public void showlongRightToast(CharSequence msg) {

	}

	@Override
	public void showErrToast(int resId) {
	}

	@Override
	public void showErrToast(CharSequence msg) {
		mCenterLLayout.setVisibility(View.VISIBLE);
		simpleTextTv.setVisibility(View.GONE);
		// The layout matches the success path, so the sad icon is the only thing that marks an
		// error.
		faceImgView.setImageResource(R.drawable.afm_toast_sad_face_icon);
		tvToast.setText(msg);
		show();
	}

	@Override
	public void showErrToast(int resId, View.OnClickListener onClickListener) {
	}

	@Override
	public void showErrToast(CharSequence msg, View.OnClickListener onClickListener) {

	}

	@Override
	public void showlongErrToast(int resId) {

	}

	@Override
	public void showlongErrMsg(CharSequence msg) {

	}

}
