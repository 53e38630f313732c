/*
 * Acts as the base activity. onCreate installs a shared layout that holds a title bar and a
 * container, inflates the subclass's layout into that container, then drives the subclass through
 * a fixed setup chain before adding an automatic back button and a tinted status bar. Title-bar
 * calls go to the title bar view found in onCreate. Jump calls go to an AfmActivityJumpImpl and
 * then apply a slide animation. Activity starts go through only when
 * AfmAppUtils.intentSourceVerify accepts the intent. The activity registers itself with the
 * application on create, and clicks on views registered through setOnClickListener go to one
 * shared listener that forwards them to the abstract onClick.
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
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.baidu.mobstat.StatService;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public abstract class AfmActivity extends Activity implements
        OnCreateAtivityI, AppTitleBarI, AfmActivityJumpI, AfmActivityMethodI {

    /**
     * Created in initActivityMethod, so a jump call made before that point finds it null.
     */
    private AfmActivityJumpImpl activityJumpImpl;
    /**
     * Looked up in onCreate from the base layout, and every title-bar method dereferences it, so
     * none of them may be called before that lookup.
     */
    private AppTitleBarImpl titleBar;
    /**
     * Built on the first showDialogProgress call and reused after that.
     */
    private AfmDialogProgress mDialogProgress;
    private FrameLayout appBaseContainer;
    /**
     * One listener shared by every view registered through setOnClickListener, built on first use.
     */
    private AfmOnClickListenter onClickListenter;
    /**
     * Receives clicks routed through the shared listener, with the isCanOnClick flag that listener
     * passes along.
     */
    public abstract void onClick(View v, boolean isCanOnClick);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Registers this activity with the application; removeActivity in onBackPressed, onDestroy
        // and thisJumpToOtherActivity undoes this.
        getAfmApp().addActivity(this);
        setContentView(R.layout.app_base_layout);
        // The base layout must contain both ids, and the container has to be found before the
        // subclass layout is inflated into it.
        titleBar = (AppTitleBarImpl) findViewById(R.id.app_title_bar);
        appBaseContainer = (FrameLayout) findViewById(R.id.app_base_Container);
        //将子类的layout布局加入appBaseContainer
        LayoutInflater.from(this).inflate(onCreateView(savedInstanceState), appBaseContainer);
        //将intent参数单独抽出，让子类关注业务
        onCreateByIntent(getIntent(), savedInstanceState);
        //初始化AFrome类库的方法
        initActivityMethod();
        // 开启沉浸式状态栏
        setSystemBarTint();
    }

    @Override
    public void initActivityMethod() {
        // 加载view 变量
        activityJumpImpl = new AfmActivityJumpImpl();
        // Runs before initObject, loadData, setViewAdapter and setViewsListener, so those steps
        // can use the views it finds; initObject and loadData are both passed 0.
        findViews();
        // 初始化变量
        initObject(0);
        // 初始化数据
        loadData(0);
        // 为view变量添加适配器
        setViewAdapter();
        // 设置 view的监听事件
        setViewsListener();
        // Runs last, so with auto-back enabled its setLeftBtn call comes after any left button
        // that the earlier steps set.
        initActivity();
    }

    /**
     * 关注业务
     *
     * @param intent intent为OnCreate的Intent参数
     */
    protected void onCreateByIntent(Intent intent, Bundle savedInstanceState) {
    }

    /**
     * Read only in initActivity, so setAutoOnBack(false) takes effect only when it is called
     * before that point, for example from onCreateView, onCreateByIntent or an earlier step of
     * initActivityMethod.
     */
    private boolean isAutoBack = true;

    /**
     * 默认自动添加返回功能，不需要自动返回取消调用
     *
     * @param boo true 自动添加返回功能false 取消
     */
    public void setAutoOnBack(boolean boo) {
        isAutoBack = boo;
    }

    /**
     * 对Activity默认功能添加
     */
    private void initActivity() {
        Intent intent = getIntent();
        // Without an intent, no back button is added even when auto-back is enabled.
        if (intent != null) {
            intent.getIntExtra("back_id_tag", R.string.back);
            if (isAutoBack) {
                int titleId = R.string.null_back;
                // The button shows R.string.null_back and only delegates to onBackPressed, so it
                // gets the same record removal as the system back key.
                setLeftBtn(titleId, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
            }
        }

    }

    /**
     * 沉浸式状态栏
     */
    private void setSystemBarTint() {
        // 判断Android版本号 >=4.4才自动添加沉浸式状态栏
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Runs only on API 19 and above, and tints the status bar with the
            // R.drawable.titlebar_bg resource.
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.drawable.titlebar_bg);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed. Other ways of leaving are removed in onDestroy.
        getAfmApp().removeActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Only a finishing destroy removes the record; a destroy for a configuration change leaves
        // it, because the activity is recreated.
        if (isFinishing()) {
            getAfmApp().removeActivity(this);
        }
        super.onDestroy();
    }

    @Override
    public void startActivity(Intent intent) {
        // When the check rejects the intent, nothing starts and the caller gets no signal;
        // startActivityForResult behaves the same way.
        if (AfmAppUtils.intentSourceVerify(intent)) {
            super.startActivity(intent);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (AfmAppUtils.intentSourceVerify(intent)) {
            super.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public AfmActivityJumpImpl getAfmActivityJumpImpl() {
        return activityJumpImpl;
    }

    @Override
    public void thisJumpToOtherActivity(Context packageContext, Class<?> cls) {
        // Unlike the other jump variants, this one also removes this activity from the
        // application's record.
        activityJumpImpl.thisJumpToOtherActivity(packageContext, cls);
        // Called right after the jump so that Android applies the slide animations to the
        // transition that just started.
        setOverridePendingTransition();
        getAfmApp().removeActivity(this);
    }

    @Override
    public void thisJumpToOtherAcitvity(Context packageContext, Class<?> cls,
                                        int typeStrId) {
        activityJumpImpl.thisJumpToOtherAcitvity(packageContext, cls,
                typeStrId);
        setOverridePendingTransition();
    }

    @Override
    public void thisJumpToOtherAcitvity(Context packageContext, Class<?> cls,
                                        int typeStrId, Intent values) {
        activityJumpImpl.thisJumpToOtherAcitvity(packageContext, cls,
                typeStrId, values);
        setOverridePendingTransition();
    }

    @Override
    public void thisJumpToOtherAcitvityForResult(Activity packageContext,
                                                 Class<?> cls, int typeStrId, int requsetCode) {
        activityJumpImpl.thisJumpToOtherAcitvityForResult(packageContext, cls,
                typeStrId, requsetCode);
        setOverridePendingTransition();
    }

    @Override
    public void thisJumpToOtherAcitvityForResult(Activity packageContext,
                                                 Class<?> cls, int typeStrId, Intent values, int requsetCode) {
        activityJumpImpl.thisJumpToOtherAcitvityForResult(packageContext, cls,
                typeStrId, values, requsetCode);
        setOverridePendingTransition();
    }

    /**
     * 界面跳转和结束时的动画设置
     */
    private void setOverridePendingTransition() {
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    /**
     * 从此类中获得AfmApplication实例
     */
    @Override
    public AfmApplication getAfmApp() {
        // Throws ClassCastException if the application class declared for the app is not an
        // AfmApplication.
        return (AfmApplication) getApplication();
    }

    /**
     * 显示Toast
     */
    @Override
    public void showToast(int msgId) {
        // Resolves the string resource here, then uses the same application-level toast as the
        // String overload.
        getAfmApp().showToast(getString(msgId));
    }

    /**
     * 显示Toast
     */
    @Override
    public void showToast(String msg) {
        getAfmApp().showToast(msg);
    }


    /**
     * 隐藏 输入键盘
     */
    @Override
    public void hideInputSoftKey(View view) {
        AfmUtils.hideKeyboard(view);
    }

    /**
     * 显示输入键盘
     */
    @Override
    public void showInputSoftKey(View view) {
        AfmUtils.showKeyboard(view);
    }

    @Override
    public ImageLoader getImageLoader() {
        return getAfmApp().getImageLoader();
    }

    @Override
    public AppTitleBarImpl getAppTitleBar() {
        return titleBar;
    }

    /**
     * 隐藏 AppTitleBar
     */
    @Override
    public void hideAppTitleBar() {
        titleBar.hideAppTitleBar();
    }

    /**
     * 设置标题
     */
    @Override
    public void setTitle(CharSequence title) {
        titleBar.setTitle(title);
    }

    /**
     * 设置标题
     */
    @Override
    public void setTitle(int titleId) {
        titleBar.setTitle(titleId);
    }

    /**
     * 设置标题
     */
    @Override
    public void setTitle(int titleId, View.OnClickListener onClickListener) {
        titleBar.setTitle(titleId, onClickListener);
    }

    /**
     * 设置标题
     */
    @Override
    public void setTitle(CharSequence title,
                         View.OnClickListener onClickListener) {
        titleBar.setTitle(title, onClickListener);
    }

    @Override
    public void setLeftBtn(int strId, View.OnClickListener onClickL) {
        titleBar.setLeftBtn(strId, onClickL);
    }

    @Override
    public void setLeftBtn(CharSequence leftBtn,
                           View.OnClickListener onClickL) {
        titleBar.setLeftBtn(leftBtn, onClickL);
    }

    /**
     * 对 标题头的处理
     */
    @Override
    public void setTitleAndLeftBtn(CharSequence title, CharSequence leftBtn,
                                   View.OnClickListener onClickL) {
        titleBar.setTitleAndLeftBtn(title, leftBtn, onClickL);
    }

    /**
     * 对 标题头的处理
     */
    @Override
    public void setTitleAndLeftBtn(int titleId, int leftBtnId,
                                   View.OnClickListener onClickL) {
        titleBar.setTitleAndLeftBtn(titleId, leftBtnId, onClickL);
    }

    /**
     * 显示rigth按钮
     */
    @Override
    public void setRigthBtn(CharSequence rigthBtn,
                            View.OnClickListener onClickL) {
        titleBar.setRigthBtn(rigthBtn, onClickL);
    }

    /**
     * 对 标题头的处理
     */
    @Override
    public void setRigthBtn(int leftBtnId, View.OnClickListener onClickL) {
        titleBar.setRigthBtn(leftBtnId, onClickL);
    }

    /**
     * 显示rigth按钮
     */
    @Override
    public void setTitleAndRigthBtn(CharSequence title, CharSequence rigthBtn,
                                    View.OnClickListener onClickL) {
        titleBar.setTitleAndRigthBtn(title, rigthBtn, onClickL);
    }

    /**
     * 显示rigth按钮
     */
    @Override
    public void setTitleAndRigthBtn(int titleId, int rigthBtnId,
                                    View.OnClickListener onClickL) {
        titleBar.setTitleAndRigthBtn(titleId, rigthBtnId, onClickL);
    }

    @Override
    public void setTitleAndRigthImgBtn(int titleId, int rigthImgBtnResId,
                                       View.OnClickListener onClickL) {
        titleBar.setTitleAndRigthImgBtn(titleId, rigthImgBtnResId, onClickL);
    }

    @Override
    public void setTitleAndRigthImgBtn(CharSequence title, Drawable drawable,
                                       View.OnClickListener onClickL) {
        titleBar.setTitleAndRigthImgBtn(title, drawable, onClickL);
    }

    @Override
    public void showTitleProgressBar(int titleStrId) {
        titleBar.showTitleProgressBar(titleStrId);
    }

    @Override
    public void showTitleProgressBar(CharSequence title) {
        titleBar.showTitleProgressBar(title);
    }

    @Override
    public void hideTitleProgressBar() {
        titleBar.hideTitleProgressBar();
    }

    /**
     * 显示对话框，在某些操作需要等待时使用。
     */
    @Override
    public void showDialogProgress() {
        showDialogProgress(true);
    }

    /**
     * 显示对话框，在某些操作需要等待时使用。
     */
    @Override
    public void showDialogProgress(boolean isCancelable) {
        if (mDialogProgress == null) {
            mDialogProgress = new AfmDialogProgress(this);
        }
        // Applied again on every show, so the no-argument overload resets a reused dialog to
        // cancelable.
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
        // Does nothing when the dialog was never created or is already hidden.
        if (mDialogProgress != null && mDialogProgress.isShowing()) {
            mDialogProgress.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The StatService resume and pause calls are paired in the matching lifecycle callbacks.
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    /**
     * 从应用记录中移除指定的Activity
     */
    protected void onClickBackBtnAndExit(AfmActivity activity) {
        // Only drops the record from the application; it does not finish the activity.
        getAfmApp().removeActivity(activity);
    }

    /**
     * 设置onClick监听
     *
     * @param id
     */
    public void setOnClickListener(int id) {
        View v = findViewById(id);
        // An id with no view in the current layout is ignored.
        if (v != null) {
            setOnClickListener(v);
        }
    }

    /**
     * 设置onClick监听
     *
     * @param v
     */
    public void setOnClickListener(View v) {
        if (v != null) {
            // Every registered view shares the one listener instance, so the 1000L it is
            // constructed with applies to all of them.
            initAfmOnClickListenter();
            onClickListenter.setOnClickListener(v);
        }
    }

    /**
     * 获得AfmOnClickListenter对象
     *
     * @return
     */
    public AfmOnClickListenter getAfmOnClickListenter() {
        initAfmOnClickListenter();
        return onClickListenter;
    }

    /**
     * 初始化AfmOnClickListenter对象
     */
    private void initAfmOnClickListenter() {
        if (onClickListenter == null) {
            // Forwards each click to the outer abstract onClick, so a subclass handles every
            // registered view in a single method.
            onClickListenter = new AfmOnClickListenter(1000L) {
                @Override
                public void onClick(View v, boolean isCanOnClick) {
                    AfmActivity.this.onClick(v, isCanOnClick);
                }
            };
        }
    }

    /**
     * Empty hook that subclasses may override.
     */
    public void textInfoCallBack(String textMsg) {

    }

}
