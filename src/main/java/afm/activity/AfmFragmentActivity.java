/*
 * Base activity for screens that host fragments. It registers itself with the application object
 * and wraps a layout supplied by the subclass inside a shared frame that holds a title bar. It
 * then runs a fixed sequence of subclass hooks. Title-bar, toast, keyboard, progress-dialog and
 * navigation calls are forwarded to helper objects, so subclasses work through one interface.
 * Clicks registered through setOnClickListener all pass through one lazily created
 * AfmOnClickListenter into the abstract two-argument onClick. The fragment helpers show one entry
 * of a list and hide the rest, and each change is committed as its own animated transaction.
 */
package afm.activity;

import afm.AfmApplication;
import afm.aframe.R;
import afm.handler.AfmOnClickListenter;
import afm.inf.AfmActivityJumpI;
import afm.inf.AfmActivityMethodI;
import afm.inf.AppTitleBarI;
import afm.inf.OnCreateAtivityI;
import com.nostra13.universalimageloader.core.ImageLoader;
import afm.util.AfmActivityJumpImpl;
import afm.util.AfmAppUtils;
import afm.util.AfmUtils;
import afm.widget.AfmDialogProgress;
import afm.widget.AppTitleBarImpl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.FrameLayout;

import com.baidu.mobstat.StatService;

import java.util.List;

public abstract class AfmFragmentActivity extends FragmentActivity implements OnCreateAtivityI, AppTitleBarI,
		AfmActivityJumpI, AfmActivityMethodI {
	/**
	 * Found in the shared base layout and null until onCreate has called setContentView, so every
	 * title method below depends on onCreate having run.
	 */
	private AppTitleBarImpl titleBar;
	private FrameLayout appBaseContainer;

	/**
	 * Created on the first showDialogProgress call and reused afterwards.
	 */
	private AfmDialogProgress mDialogProgress;

	/**
	 * Created lazily by initAfmOnClickListenter and shared by every view registered through
	 * setOnClickListener.
	 */
	private AfmOnClickListenter onClickListenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This registration is removed again on a back press, or in onDestroy when the activity is
		// finishing.
		getAfmApp().addFmActivity(this);

		// Runs before setContentView so subclasses can read intent extras before the layout and
		// the hooks use them.
		onCreateByIntent(getIntent());
		// Must precede setContentView, because requesting a window feature after content is set
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.app_base_layout);

		titleBar = (AppTitleBarImpl) findViewById(R.id.app_title_bar);
		appBaseContainer = (FrameLayout) findViewById(R.id.app_base_Container);
		// onCreateView returns a layout resource id, and inflating with appBaseContainer as the
		// parent attaches the result below the title bar.
		LayoutInflater.from(this).inflate(onCreateView(savedInstanceState),
				appBaseContainer);

		// Called last so findViews can reach both the base views and the subclass views.
		initActivityMethod();
	}

	protected void onCreateByIntent(Intent data) {
	}

	@Override
	public void initActivityMethod() {
		// The jump helper exists only from this point on, and every jump method delegates to it.
		activityJumpImpl = new AfmActivityJumpImpl();

		// The hooks run in this order: views are found, then objects and data are initialised with
		// 0, adapters are attached, and listeners are set.
		findViews();
		initObject(0);
		loadData(0);
		setViewAdapter();
		setViewsListener();

		// Runs after the hooks, so its left button replaces any left button a hook set.
		initActivity();
	}

	private void initActivity() {
		Intent data = this.getIntent();
		if (data != null) {
			int backId = data.getIntExtra("back_id_tag", R.string.back);
			backId = R.string.null_back;
			// Each activity that has an intent gets a left title button whose click behaves like
			// the system back key.
			setLeftBtn(backId, new OnClickListener() {

				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
		}
	}

	/**
	 * Target of every click routed through setOnClickListener; the flag is supplied by
	 * AfmOnClickListenter, and subclasses decide what to do when it is false.
	 */
	public abstract void onClick(View v, boolean isCanOnClick);

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		getAfmApp().removeFmActivity(this);
	}

	@Override
	protected void onDestroy() {
		// Only a finishing activity is unregistered here; destruction for a configuration change
		// keeps the entry.
		if (isFinishing()) {
			getAfmApp().removeFmActivity(this);
		}
		super.onDestroy();
	}

	@Override
	public void startActivity(Intent intent) {
		// An intent that fails AfmAppUtils.intentSourceVerify is dropped silently, with no
		// exception.
		if (AfmAppUtils.intentSourceVerify(intent)) {
			super.startActivity(intent);
		}
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Applies the same check to result-returning starts, so a rejected intent never produces
		// onActivityResult.
		if (AfmAppUtils.intentSourceVerify(intent)) {
			super.startActivityForResult(intent, requestCode);
		}
	}

	private AfmActivityJumpImpl activityJumpImpl;

	@Override
	public AfmActivityJumpImpl getAfmActivityJumpImpl() {
		return activityJumpImpl;
	}

	@Override
	public void thisJumpToOtherActivity(Context context, Class<?> clz) {
		activityJumpImpl.thisJumpToOtherActivity(context, clz);
		// The fade transition is set after each delegated start so that it replaces the default
		// animation for the new activity.
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	@Override
	public void thisJumpToOtherAcitvity(Context context, Class<?> clz, int title) {
		activityJumpImpl.thisJumpToOtherAcitvity(context, clz, title);
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	@Override
	public void thisJumpToOtherAcitvity(Context context, Class<?> clz,
			int back_id_tag, Intent intent) {
		activityJumpImpl.thisJumpToOtherAcitvity(context, clz, back_id_tag,
				intent);
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	@Override
	public void thisJumpToOtherAcitvityForResult(Activity context, Class<?> clz,
			int back_id_tag, int requestCode) {
		activityJumpImpl.thisJumpToOtherAcitvityForResult(context, clz,
				back_id_tag, requestCode);
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	@Override
	public void thisJumpToOtherAcitvityForResult(Activity context, Class<?> clz,
			int back_id_tag, Intent intent, int requestCode) {
		activityJumpImpl.thisJumpToOtherAcitvityForResult(context, clz,
				back_id_tag, intent, requestCode);
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	@Override
	public AfmApplication getAfmApp() {
		// The cast assumes the manifest declares an AfmApplication subclass; any other application
		// class raises ClassCastException.
		return (AfmApplication) getApplication();
	}

	@Override
	public void showToast(int msgId) {
		// The string resource is resolved here, so the application only handles text.
		getAfmApp().showToast(getString(msgId));
	}

	@Override
	public void showToast(String msg) {
		getAfmApp().showToast(msg);
	}

	@Override
	public void hideInputSoftKey(View v) {
		AfmUtils.hideKeyboard(v);
	}

	@Override
	public void showInputSoftKey(View v) {
		AfmUtils.showKeyboard(v);
	}

	@Override
	public ImageLoader getImageLoader() {
		return getAfmApp().getImageLoader();
	}

	@Override
	public AppTitleBarImpl getAppTitleBar() {
		return titleBar;
	}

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
	public void setTitle(int titleId, OnClickListener onClickListener) {
		titleBar.setTitle(titleId, onClickListener);
	}

	@Override
	public void setTitle(CharSequence title, OnClickListener onClickListener) {
		titleBar.setTitle(title, onClickListener);
	}

	@Override
	public void setLeftBtn(int strId, OnClickListener onClickL) {
		titleBar.setLeftBtn(strId, onClickL);
	}

	@Override
	public void setLeftBtn(CharSequence leftBtn, OnClickListener onClickL) {
		titleBar.setLeftBtn(leftBtn, onClickL);
	}

	@Override
	public void setTitleAndLeftBtn(CharSequence title, CharSequence leftBtn,
			OnClickListener onClickL) {
		titleBar.setTitleAndLeftBtn(title, leftBtn, onClickL);
	}

	@Override
	public void setTitleAndLeftBtn(int titleId, int leftBtnId,
			OnClickListener onClickL) {
		titleBar.setTitleAndLeftBtn(titleId, leftBtnId, onClickL);
	}

	@Override
	public void setRigthBtn(CharSequence rigthBtn, OnClickListener onClickL) {
		titleBar.setRigthBtn(rigthBtn, onClickL);
	}

	@Override
	public void setRigthBtn(int leftBtnId, OnClickListener onClickL) {
		titleBar.setRigthBtn(leftBtnId, onClickL);
	}

	@Override
	public void setTitleAndRigthBtn(CharSequence title, CharSequence rigthBtn,
			OnClickListener onClickL) {
		titleBar.setTitleAndRigthBtn(title, rigthBtn, onClickL);
	}

	@Override
	public void setTitleAndRigthBtn(int titleId, int rigthBtnId,
			OnClickListener onClickL) {
		titleBar.setTitleAndRigthBtn(titleId, rigthBtnId, onClickL);
	}

	@Override
	public void setTitleAndRigthImgBtn(int titleId, int rigthImgBtnResId,
			OnClickListener onClickL) {
		titleBar.setTitleAndRigthImgBtn(titleId, rigthImgBtnResId, onClickL);
	}

	@Override
	public void setTitleAndRigthImgBtn(CharSequence title,
			Drawable rigthImgBtnDrawable, OnClickListener onClickL) {
		titleBar.setTitleAndRigthImgBtn(title, rigthImgBtnDrawable, onClickL);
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
	public void showDialogProgress() {
		showDialogProgress(true);
	}

	@Override
	public void showDialogProgress(boolean isCancelable) {
		// The dialog is built once and reused; each call only updates its cancelability and shows
		// it again.
		if (mDialogProgress == null) {
			mDialogProgress = new AfmDialogProgress(this);
		}

		mDialogProgress.setCancelable(isCancelable);
		mDialogProgress.show();
	}

	@Override
	public void hideRigthBtn() {
		titleBar.hideRigthBtn();
	}

	@Override
	public void showRigthBtn() {
		titleBar.showRigthBtn();
	}

	/**
	 * 隐藏默认的返回按钮
	 */
	@Override
	public void hideLeftBtn() {
		titleBar.hideLeftBtn();
	}

	@Override
	public void showLeftBtn() {
		titleBar.showLeftBtn();
	}

	@Override
	public void dismissDialogProgress() {
		// Does nothing when no dialog was ever created or it is already hidden.
		if (mDialogProgress != null && mDialogProgress.isShowing()) {
			mDialogProgress.dismiss();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics session tracking, paired with the StatService.onPause call.
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@SuppressWarnings("rawtypes")
	protected void onClickBackBtnAndExit(AfmActivity fmActivity) {
		// Passes the given activity, not this one, to the application's removeActivity.
		getAfmApp().removeActivity(fmActivity);
	}

	public void setOnClickListener(int v_Id) {
		// An id with no matching view in the current hierarchy is ignored without error.
		View view = findViewById(v_Id);
		if (view != null) {
			setOnClickListener(view);
		}
	}

	public void setOnClickListener(View v) {
		if (v != null) {
			initAfmOnClickListenter();
			onClickListenter.setOnClickListener(v);
		}
	}

	public AfmOnClickListenter getAfmOnClickListenter() {
		// Creates the listener on demand, so callers get the same instance that setOnClickListener
		// uses.
		initAfmOnClickListenter();
		return onClickListenter;
	}

	private void initAfmOnClickListenter() {
		if (onClickListenter == null) {
			onClickListenter = new AfmOnClickListenter(1000) {

				@Override
				public void onClick(View v, boolean isCanOnClick) {

					// Forwards each click, with the flag computed by AfmOnClickListenter, to the
					// activity's abstract onClick.
					AfmFragmentActivity.this.onClick(v, isCanOnClick);

				}
			};
		}
	}

	/**
	 * Empty hook that subclasses override to receive a text message.
	 */
	public void textInfoCallBack(String textMsg) {

	}
	
	
	/**
	 * 显示Fragment页面
	 */
	public void showFragment(int frameLayout, List<Fragment> fmList, int index) {
		// Example: with three fragments and index 1, fragments 0 and 2 are hidden and fragment 1
		// is added if needed and then shown, in three separate commits. An index outside 0 to
		// size-1 hides every fragment.
		int size = fmList.size();
		for (int i = 0; i < size; i++) {
			Fragment ft = fmList.get(i);
			FragmentTransaction fragmentTransaction = obtainFragmentTransaction();
			if (index == i) {
				// A fragment that is already added is not added again, because adding it twice
				// throws.
				if (ft.isAdded()) {
					ft.onResume();
				} else {
					fragmentTransaction.add(frameLayout, ft);
				}
				fragmentTransaction.show(ft);
			} else {
				fragmentTransaction.hide(ft);
			}

			// commit is asynchronous, and calling it after the activity has saved its state throws
			// IllegalStateException.
			fragmentTransaction.commit();
		}
	}

	/**
	 * 隐藏Fragment，不加入返回栈
	 */
	public void hideFragment(List<Fragment> fmList, int currentFmTag) {
		// currentFmTag is used as a list index, so an out-of-range value throws
		// IndexOutOfBoundsException.
		Fragment ft = fmList.get(currentFmTag);
		FragmentTransaction fragmentTransaction = obtainFragmentTransaction();
		fragmentTransaction.hide(ft);
		fragmentTransaction.commit();
	}

	private FragmentTransaction obtainFragmentTransaction() {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		// Every transaction built here uses the same slide enter and exit animations.
		fragmentTransaction.setCustomAnimations(R.anim.slide_right_in,
				R.anim.slide_right_out);
		return fragmentTransaction;
	}

}
