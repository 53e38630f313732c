/*
 * Custom title bar that inflates its own layout into this RelativeLayout and offers setters that
 * fill and show a left text button, a centre title or radio menu, a progress bar, and right text
 * or image buttons. Both constructors inflate the layout and look up the child views, and every
 * other method relies on those fields being set. The centre area shows either the title text or
 * the RadioGroupMenu: setTitle switches to the text and getRadioGroupMenu switches to the menu, so
 * whichever runs last decides what is shown. Hiding a button uses INVISIBLE, which keeps its
 * space, while the whole bar and the progress bar use GONE.
 */
package afm.widget;

import afm.aframe.R;
import afm.inf.AppTitleBarI;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 自定义标题栏构件
 * 
 * @filename AppTitleBarImpl.java
 */
public class AppTitleBarImpl extends RelativeLayout implements AppTitleBarI {

    /**
     * Kept for inflation in findViews, which runs from the constructors before any other method.
     */
    private Context context;
    private LinearLayout mCenterTitleLLayout;
    private TextView centerTvTile;
    private TextView leftTvBtn;
    private TextView rigthTvBtn;
    private ImageView rightImgBtn;
    private ProgressBar progressBar;
    private RadioGroupMenu mRadioGroupMenu;

    public AppTitleBarImpl(Context context) {
        super(context);
        this.context = context;
        findViews();
    }

    public AppTitleBarImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        findViews();
    }

    private void findViews() {
        // Attaching to this makes the layout's views children of the title bar, so the
        // findViewById calls below search that inflated tree.
        LayoutInflater.from(context).inflate(R.layout.app_title_bar_layout, this);

        // 中间标题View
        mCenterTitleLLayout = (LinearLayout) findViewById(R.id.app_titlebar_center_llayout);
        leftTvBtn = (TextView) findViewById(R.id.app_titlebar_left_btn);
        centerTvTile = (TextView) findViewById(R.id.app_titlebar_center_title_tv);
        rigthTvBtn = (TextView) findViewById(R.id.app_titlebar_right_btn);
        progressBar = (ProgressBar) findViewById(R.id.app_titlebar_center_progressbar);
        rightImgBtn = (ImageView) findViewById(R.id.app_titlebar_imgv_right_btn);
        // Each cast assumes the view with that id in app_title_bar_layout has this type; a
        // mismatch throws ClassCastException at construction.
        mRadioGroupMenu = (RadioGroupMenu) findViewById(R.id.app_titlebar_center_rgmenu);

    }

    @Override
    public AppTitleBarImpl getAppTitleBar() {
        return this;
    }

    @Override
    public void hideAppTitleBar() {
        setVisibility(View.GONE);
    }

    @Override
    public void setTitle(CharSequence title) {
        // A null title changes nothing, leaving the radio menu and the previous text as they were.
        if (title != null) {
            mRadioGroupMenu.setVisibility(View.GONE);
            centerTvTile.setVisibility(View.VISIBLE);
            centerTvTile.setText(title);
        }
    }

    @Override
    public void setTitle(int titleId) {
        // Goes through the CharSequence overload so the radio menu is hidden and the title shown;
        // the following setText then sets the same text straight from the resource id.
        setTitle(getResources().getString(titleId));
        centerTvTile.setText(titleId);
    }

    @Override
    public void setTitle(int titleId, View.OnClickListener onClickListener) {
        this.setTitle(titleId);
        // A null listener keeps any click listener set earlier on the title.
        if (onClickListener != null) {
            centerTvTile.setOnClickListener(onClickListener);
        }
    }

    @Override
    public void setTitle(CharSequence title, View.OnClickListener onClickListener) {
        this.setTitle(title);
        if (onClickListener != null) {
            centerTvTile.setOnClickListener(onClickListener);
        }
    }

    @Override
    public void setLeftBtn(int strId, View.OnClickListener onClickL) {
        leftTvBtn.setVisibility(View.VISIBLE);
        // Zero means no string was given, so the label falls back to R.string.back.
        leftTvBtn.setText(strId == 0 ? R.string.back : strId);
        if (onClickL != null) {
            leftTvBtn.setOnClickListener(onClickL);
        }
    }

    @Override
    public void setLeftBtn(CharSequence leftBtn, View.OnClickListener onClickL) {
        leftTvBtn.setVisibility(View.VISIBLE);
        leftTvBtn.setText(leftBtn);
        if (onClickL != null) {
            leftTvBtn.setOnClickListener(onClickL);
        }
    }

    @Override
    public void setTitleAndLeftBtn(CharSequence title, CharSequence leftBtn, View.OnClickListener onClickL) {
        setTitle(title);
        // The text is set even without a listener, but the button is made visible only when a
        // listener is passed; otherwise it keeps its current visibility.
        leftTvBtn.setText(leftBtn);
        if (onClickL != null) {
            leftTvBtn.setVisibility(View.VISIBLE);
            leftTvBtn.setOnClickListener(onClickL);
        }
    }

    @Override
    public void setTitleAndLeftBtn(int titleId, int leftBtnId, View.OnClickListener onClickL) {
        setTitle(titleId);
        // As in setLeftBtn, an id of 0 falls back to R.string.back.
        leftTvBtn.setText(leftBtnId == 0 ? R.string.back : leftBtnId);
        if (onClickL != null) {
            leftTvBtn.setVisibility(View.VISIBLE);
            leftTvBtn.setOnClickListener(onClickL);
        }
    }

    @Override
    public void setRigthBtn(CharSequence rigthBtn, View.OnClickListener onClickL) {
        rigthTvBtn.setText(rigthBtn);
        rigthTvBtn.setVisibility(View.VISIBLE);
        if (onClickL != null) {
            rigthTvBtn.setOnClickListener(onClickL);
        }
    }

    @Override
    public void setRigthBtn(int rigthBtnId, View.OnClickListener onClickL) {
        // Resolves the string so the CharSequence overload does the showing and the listener
        // wiring.
        this.setRigthBtn(getResources().getString(rigthBtnId), onClickL);
    }

    @Override
    public void setTitleAndRigthBtn(CharSequence title, CharSequence rigthBtn, View.OnClickListener onClickL) {
        setTitle(title);
        rigthTvBtn.setText(rigthBtn);
        // As with the left button, the right text is always set but is shown only when a listener
        // is given.
        if (onClickL != null) {
            rigthTvBtn.setVisibility(View.VISIBLE);
            rigthTvBtn.setOnClickListener(onClickL);
        }
    }

    @Override
    public void setTitleAndRigthBtn(int titleId, int rigthBtnId, View.OnClickListener onClickL) {
        setTitle(titleId);
        rigthTvBtn.setText(rigthBtnId);
        if (onClickL != null) {
            rigthTvBtn.setVisibility(View.VISIBLE);
            rigthTvBtn.setOnClickListener(onClickL);
        }
    }

    @Override
    public void setTitleAndRigthImgBtn(int titleId, int rigthImgBtnResId, View.OnClickListener onClickL) {
        setTitle(titleId);
        // With a null listener the image is not set and the button stays as it was.
        if (onClickL != null) {
            rightImgBtn.setVisibility(View.VISIBLE);
            rightImgBtn.setImageResource(rigthImgBtnResId);
            rightImgBtn.setOnClickListener(onClickL);
        }
    }

    @Override
    public void setTitleAndRigthImgBtn(CharSequence title, Drawable drawable, View.OnClickListener onClickL) {
        setTitle(title);
        if (onClickL != null) {
            rightImgBtn.setVisibility(View.VISIBLE);
            // A null drawable keeps whatever image the button already has, while the button is
            // still shown.
            if (drawable != null) {
                rightImgBtn.setImageDrawable(drawable);
            }
            rightImgBtn.setOnClickListener(onClickL);
        }
    }

    @Override
    public void showTitleProgressBar(int titleId) {
        this.showTitleProgressBar(getResources().getString(titleId));
    }

    @Override
    public void showTitleProgressBar(CharSequence title) {
        // Only acts when the bar is GONE, so a second call while it is visible does not update the
        // title; hideTitleProgressBar must run first.
        if (progressBar.getVisibility() == View.GONE) {
            progressBar.setVisibility(View.VISIBLE);
            this.setTitle(title);
        }
    }

    @Override
    public void hideTitleProgressBar() {
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideRigthBtn() {
        // INVISIBLE keeps the button's space, so the centre area does not shift.
        rigthTvBtn.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showRigthBtn() {
        rigthTvBtn.setVisibility(View.VISIBLE);
    }

    public void hideRigthImagBtn() {
        rightImgBtn.setVisibility(View.INVISIBLE);
    }

    public void showRigthImagBtn() {
        rightImgBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLeftBtn() {
        leftTvBtn.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showLeftBtn() {
        leftTvBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the ids from the inflated layout, letting one shared click listener tell the views
     * apart.
     */
    public int getLeftBtnId() {
        return leftTvBtn.getId();
    }

    public int getTitleId() {
        return centerTvTile.getId();
    }

    public int getRigthBtnId() {
        return rigthTvBtn.getId();
    }

    public int getRigthImagBtnId() {
        return rightImgBtn.getId();
    }

    public TextView getRigthBtn() {
        return rigthTvBtn;
    }

    public ImageView getRightImageView() {
        return rightImgBtn;
    }

    /**
     * 右侧按钮，图标显示在文字右边
     */
    public void setRigthBtn(int rigthBtnId, int rigthDrawableId, View.OnClickListener onClickL) {
        this.setRigthBtn(getResources().getString(rigthBtnId), rigthDrawableId, onClickL);
    }

    public void setRigthBtn(CharSequence rigthBtn, int rigthDrawableId, View.OnClickListener onClickL) {
        rigthTvBtn.setText(rigthBtn);
        rigthTvBtn.setVisibility(View.VISIBLE);
        if (onClickL != null) {
            rigthTvBtn.setOnClickListener(onClickL);
        }
        Drawable drawable = getResources().getDrawable(rigthDrawableId);
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // getAppTitleBar returns this, so this is the same rigthTvBtn set above; the icon is
        // placed to the right of the text.
        getAppTitleBar().getRigthBtn().setCompoundDrawables(null, null, drawable, null);
    }

    public void setRigthImgBtn(int rigthImgBtnResId, View.OnClickListener onClickL) {
        // Works like setTitleAndRigthImgBtn without touching the title: nothing happens unless a
        // listener is given.
        if (onClickL != null) {
            rightImgBtn.setVisibility(View.VISIBLE);
            rightImgBtn.setImageResource(rigthImgBtnResId);
            rightImgBtn.setOnClickListener(onClickL);
        }
    }

    // 单选菜单按钮
    public RadioGroupMenu getRadioGroupMenu() {
        // Fetching the menu also makes it the visible centre view and hides the title; a later
        // setTitle with non-null text switches back.
        centerTvTile.setVisibility(View.GONE);
        mRadioGroupMenu.setVisibility(View.VISIBLE);
        return mRadioGroupMenu;
    }

}
