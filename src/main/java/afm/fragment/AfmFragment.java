/*
 * Base fragment that wraps a subclass's layout in a shared frame holding a title bar and runs the
 * subclass's setup hooks in a fixed order. It forwards title bar, toast, keyboard, progress dialog
 * and activity-jump calls to shared helpers. onCreateView builds the views, runs the hooks and
 * registers the fragment with the application, and onDestroy unregisters it. The host must be an
 * AfmFragmentActivity, whose jump helper the fragment takes over. Clicks go through one lazily
 * made listener that reports to the abstract onClick.
 */
package afm.fragment;

import afm.AfmApplication;
import afm.activity.AfmFragmentActivity;
import afm.aframe.R;
import afm.handler.AfmOnClickListenter;
import afm.inf.AfmActivityJumpI;
import afm.inf.AfmActivityMethodI;
import afm.inf.AppTitleBarI;
import afm.inf.OnCreateFragmentI;
import com.nostra13.universalimageloader.core.ImageLoader;
import afm.util.AfmActivityJumpImpl;
import afm.util.AfmUtils;
import afm.widget.AfmDialogProgress;
import afm.widget.AppTitleBarImpl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mobstat.StatService;

/**
 * <p>
 * Fragment 基础类
 * </p>
 * 
 */
public abstract class AfmFragment extends Fragment implements OnCreateFragmentI, AfmActivityMethodI,
		AfmActivityJumpI, AppTitleBarI {

	/**
	 * Content frame inside the base layout that receives the subclass's layout.
	 */
	private FrameLayout appBaseContainer;

	private AppTitleBarImpl titleBar;

	private AfmOnClickListenter onClickListenter;
	private AfmDialogProgress mDialogProgress;

	private AfmActivityJumpImpl activityJumpImpl;
	/**
	 * Kept for the id lookups in setOnClickListener(int).
	 */
	private View rootView;

	public AfmFragment() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflated without attaching, because the returned view is handed to the framework, which
		// attaches it itself.
		rootView = inflater.inflate(R.layout.app_base_layout, container, false);
		titleBar = (AppTitleBarImpl) rootView.findViewById(R.id.app_title_bar);
		appBaseContainer = (FrameLayout) rootView.findViewById(R.id.app_base_Container);

		// onCreateRootView returns a layout resource. Because a parent is given, that layout is
		// inflated straight into the content frame, so appBaseContainer must already be set.
		LayoutInflater.from(getActivity()).inflate(
				onCreateRootView(inflater, container, savedInstanceState), appBaseContainer);
		initViewMethod(rootView);
		// Paired with removeFragment in onDestroy.
		getAfmApp().addFragment(this);
		return rootView;
	}

	@Override
	public void initViewMethod(View rootView) {
		findViews(rootView);
		// The subclass hooks run in this order: find views, init objects, load data, bind
		// adapters, then set listeners.
		initObject(0);
		loadData(0);
		setViewAdapter();
		setViewsListener();

		// The jump helper is taken from the host only after the hooks, so jump methods called from
		// inside those hooks would find it null. The cast requires the host to be an
		// AfmFragmentActivity.
		activityJumpImpl = (AfmActivityJumpImpl) ((AfmFragmentActivity) getActivity()).getAfmActivityJumpImpl();
	}

	@Override
	public AfmApplication getAfmApp() {
		// Valid only while attached, since getActivity returns null before attach and after
		// detach.
		return (AfmApplication) getActivity().getApplication();
	}

	@Override
	public void showToast(int resId) {
		getAfmApp().showToast(getString(resId));

	}

	@Override
	public void showToast(String msg) {
		getAfmApp().showToast(msg);
	}

	@Override
	public void hideInputSoftKey(View view) {
		AfmUtils.hideKeyboard(view);
	}

	@Override
	public void showInputSoftKey(View view) {
		AfmUtils.showKeyboard(view);
	}

	protected AfmFragmentActivity getFmAtyMainView() {
		return (AfmFragmentActivity) getActivity();
	}

	@Override
	public AfmActivityJumpImpl getAfmActivityJumpImpl() {
		return activityJumpImpl;
	}

	@Override
	public void thisJumpToOtherActivity(Context packageContext, Class<?> cls) {
		activityJumpImpl.thisJumpToOtherActivity(packageContext, cls);
		setOverridePendingTransition();
	}

	@Override
	public void thisJumpToOtherAcitvity(Context packageContext, Class<?> cls, int titleId) {
		activityJumpImpl.thisJumpToOtherAcitvity(packageContext, cls, titleId);
		setOverridePendingTransition();
	}

	@Override
	public void thisJumpToOtherAcitvity(Context packageContext, Class<?> cls, int titleId, Intent intent) {
		// Unlike the other jump overloads, this one does not apply the slide transition.
		activityJumpImpl.thisJumpToOtherAcitvity(packageContext, cls, titleId, intent);
	}

	@Override
	public void thisJumpToOtherAcitvityForResult(Activity packageContext, Class<?> cls, int titleId, int requestCode) {
		activityJumpImpl.thisJumpToOtherAcitvityForResult(packageContext, cls, titleId, requestCode);
		setOverridePendingTransition();
	}

	@Override
	public void thisJumpToOtherAcitvityForResult(Activity packageContext, Class<?> cls, int titleId, Intent intent,
			int requestCode) {
		activityJumpImpl.thisJumpToOtherAcitvityForResult(packageContext, cls, titleId, intent, requestCode);
		setOverridePendingTransition();
	}

	private void setOverridePendingTransition() {
		// The transition is applied through the host activity, so the fragment must be attached
		// when a jump is made.
		getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getAfmApp().removeFragment(this);
	}

	@Override
	public ImageLoader getImageLoader() {
		return getAfmApp().getImageLoader();
	}

	/**
	 * The title bar calls delegate to the view found in onCreateView, so they need the view to
	 * have been created.
	 */
	@Override
	public AppTitleBarImpl getAppTitleBar() {
		return titleBar;
	};

	@Override
	public void hideAppTitleBar() {
		titleBar.hideAppTitleBar();
	}

	@Override
	public void setTitle(CharSequence title) {
		titleBar.setTitle(title);
	}

	@Override
	public void setTitle(int titleId) {
		titleBar.setTitle(titleId);
	}

	@Override
	public void setTitle(int titleId, View.OnClickListener onClickListener) {
		titleBar.setTitle(titleId, onClickListener);
	}

	@Override
	public void setTitle(CharSequence title, View.OnClickListener onClickListener) {
		titleBar.setTitle(title, onClickListener);
	}

	@Override
	public void setLeftBtn(int strId, View.OnClickListener onClickL) {
		titleBar.setLeftBtn(strId, onClickL);
	}

	@Override
	public void setLeftBtn(CharSequence leftBtn, View.OnClickListener onClickL) {
		titleBar.setLeftBtn(leftBtn, onClickL);
	}

	@Override
	public void setTitleAndLeftBtn(CharSequence title, CharSequence leftBtn, View.OnClickListener onClickL) {
		titleBar.setTitleAndLeftBtn(title, leftBtn, onClickL);
	}

	@Override
	public void setTitleAndLeftBtn(int titleId, int leftBtnId, View.OnClickListener onClickL) {
		titleBar.setTitleAndLeftBtn(titleId, leftBtnId, onClickL);
	}

	@Override
	public void setRigthBtn(CharSequence rigthBtn, View.OnClickListener onClickL) {
		titleBar.setRigthBtn(rigthBtn, onClickL);
	}

	@Override
	public void setRigthBtn(int leftBtnId, View.OnClickListener onClickL) {
		titleBar.setRigthBtn(leftBtnId, onClickL);
	}

	@Override
	public void setTitleAndRigthBtn(CharSequence title, CharSequence rigthBtn, View.OnClickListener onClickL) {
		titleBar.setTitleAndRigthBtn(title, rigthBtn, onClickL);
	}

	@Override
	public void setTitleAndRigthBtn(int titleId, int rigthBtnId, View.OnClickListener onClickL) {
		titleBar.setTitleAndRigthBtn(titleId, rigthBtnId, onClickL);
	}

	@Override
	public void setTitleAndRigthImgBtn(int titleId, int rigthImgBtnResId, View.OnClickListener onClickL) {
		titleBar.setTitleAndRigthImgBtn(titleId, rigthImgBtnResId, onClickL);
	}

	@Override
	public void setTitleAndRigthImgBtn(CharSequence title, Drawable drawable, View.OnClickListener onClickL) {
		titleBar.setTitleAndRigthImgBtn(title, drawable, onClickL);
	}

	@Override
	public void showTitleProgressBar(int titleId) {
		titleBar.showTitleProgressBar(titleId);

	}

	@Override
	public void showTitleProgressBar(CharSequence title) {
		titleBar.showTitleProgressBar(title);
	}

	@Override
	public void hideTitleProgressBar() {
		titleBar.hideTitleProgressBar();
	}

	@Override
	public void hideRigthBtn() {
		titleBar.hideRigthBtn();
	}

	@Override
	public void showRigthBtn() {
		titleBar.showRigthBtn();
	}

	@Override
	public void hideLeftBtn() {
		titleBar.hideLeftBtn();
	}

	@Override
	public void showLeftBtn() {
		titleBar.showLeftBtn();
	}

	@Override
	public void showDialogProgress() {
		showDialogProgress(true);
	}

	@Override
	public void showDialogProgress(boolean isCancelable) {
		// The dialog is created once and reused. Each show resets its cancelable flag, which the
		// no-argument showDialogProgress sets to true.
		if (mDialogProgress == null) {
			mDialogProgress = new AfmDialogProgress(getActivity());
		}
		mDialogProgress.setCancelable(isCancelable);
		mDialogProgress.show();
	}

	@Override
	public void dismissDialogProgress() {
		// The isShowing check makes repeated dismissals, or a dismissal before any show, do
		// nothing.
		if (mDialogProgress != null && mDialogProgress.isShowing())
			mDialogProgress.dismiss();
	}

	/**
	 * baidu stat fragment tongji
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Paired with StatService.onPause in onPause, so every resume report is matched by a pause
		// report.
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	// -------------------设置按钮--------------------

	/**
	 * 设置按钮点击监听
	 * 
	 * @param int 按钮ID
	 */
	public void setOnClickListener(int id) {
		// The lookup searches the whole root, title bar included, and does nothing when no view
		// has that id. It needs onCreateView to have run first.
		View view = (View) rootView.findViewById(id);
		if (view != null)
			setOnClickListener(view);
	}

	/**
	 * 设置按钮点击监听
	 * 
	 * @param View 按钮
	 */
	public void setOnClickListener(View v) {
		if (v != null) {
			// Every view registered here shares the one listener, so any state it keeps applies
			// across all of them.
			initAfmOnClickListenter();
			onClickListenter.setOnClickListener(v);
		}
	}

	public AfmOnClickListenter getAfmOnClickListenter() {
		// Creates the listener if needed, so callers get the same instance that setOnClickListener
		// uses.
		initAfmOnClickListenter();
		return onClickListenter;
	}

	private void initAfmOnClickListenter() {
		if (onClickListenter == null) {
			// Built once with 1000L. Its onClick forwards the view and the isCanOnClick flag it
			// supplies to the fragment's abstract onClick.
			onClickListenter = new AfmOnClickListenter(1000L) {

				@Override
				public void onClick(View v, boolean isCanOnClick) {
					AfmFragment.this.onClick(v, isCanOnClick);
				}
			};
		}
	}

	/**
	 * Receives every click from the views registered above, together with the listener's
	 * isCanOnClick flag. The subclass decides what to do when that flag is false.
	 */
	public abstract void onClick(View v, boolean isCanOnClick);

	/**
	 * 获取接口信息
	 * 
	 * @param textMsg
	 */
	public void textInfoCallBack(String textMsg) {

	}

}
