/*
 * Bottom-anchored dialog that lists menu names as a vertical column of full-width buttons and
 * reports the tapped index to a listener. The constructor builds the container and the empty lists
 * through initViewMethod before adding items, because every item change calls refreshMenuItem,
 * which clears and rebuilds all buttons from mCharSequences. Each button's id is its index, and
 * onClick uses that id to map a tap back to an item. In selector mode the item at
 * curSelectedItemIndex shows a check icon. A tap on any other item except the last moves that
 * selection before the listener runs and the dialog closes.
 */
package afm.widget;

import afm.aframe.R;
import afm.inf.OnCreateAbsViewI;
import afm.widget.dialog.AfmDialog;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出菜单
 */
public class BottomDialogMenu extends AfmDialog implements OnCreateAbsViewI, View.OnClickListener {

    /** 弹出选中选择条目接口 */
    private OnBottomDialogMenuListener mMenuListener;

    /**
     * 底部对话框点击条目接口
     * 
     * @function 自定义底部弹出菜单条目接口
     */
    public interface OnBottomDialogMenuListener {
        /**
         * Receives the position of the tapped item, counted from 0 in display order.
         */
        public void OnClickBottomDialogMenuItem(int index);
    }

    private List<Button> mButtons; // 菜单按钮
    private List<CharSequence> mCharSequences; // 菜单条目名称
    private LinearLayout mLinearLayout; // 菜单条目视图的容器
    /**
     * The margin and the height are dip values, converted to pixels by formatDimension each time a
     * button is built.
     */
    private final int defaultMargin = 10; // 布局间距 dip
    private final int defaultHeight = 45; // 高度 dip
    private final float defaultTextSize = 17f;// 字体大小，默认17sp
    private final int defaultTextColor = 0xff3381e3;// 字体颜色

    private float textSize = defaultTextSize;// 字体大小，单位sp
    private int textColor = defaultTextColor;// 字体颜色
    private boolean isSelectorModel = false; // 是否是选择器模式
    /**
     * Starts at 0, so once selector mode is on the first item shows as selected until another
     * index is set.
     */
    private int curSelectedItemIndex; // 当前选中菜单条目索引

    public BottomDialogMenu(Context context, CharSequence[] menuNames, OnBottomDialogMenuListener menuListener) {
        super(context);
        // Must run before addMenuItems, which needs the lists and the container this creates.
        initViewMethod(null);
        this.mMenuListener = menuListener;
        addMenuItems(menuNames);
    }

    public BottomDialogMenu(Context context) {
        // The null resolves to the listener-only constructor, so this creates an empty menu with
        // no listener.
        this(context, null);
    }

    public BottomDialogMenu(Context context, OnBottomDialogMenuListener menuListener) {
        this(context, null, menuListener);
    }

    @Override
    public void initViewMethod(View rootView) {
        this.findViews(rootView);
        this.setViewsListener();
        this.initObject(0);
        this.loadData(0);
        this.setViewAdapter();
    }

    @Override
    public void findViews(View v) {
        mLinearLayout = new LinearLayout(getContext());
        mLinearLayout.setOrientation(LinearLayout.VERTICAL);
        setContentView(mLinearLayout);
        setCanceledOnTouchOutside(true); // 点击屏幕时消失对话框
    }

    @Override
    public void initObject(int type) {
        mButtons = new ArrayList<Button>();
        mCharSequences = new ArrayList<CharSequence>();
    }

    @Override
    public void loadData(int dataType) {

    }

    @Override
    public void setViewAdapter() {

    }

    @Override
    public void setViewsListener() {
    }

    /**
     * 点击菜单条目
     * 
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Without a listener a tap does nothing, and the dialog does not close.
        if (mMenuListener != null) {
            // 更换选择菜单项目
            if (isSelectorModel && curSelectedItemIndex != v.getId()
                    && v.getId() != mButtons.size() - 1) {
                curSelectedItemIndex = v.getId();
                refreshMenuItem();
            }
            // The view id equals the item index because refreshMenuItem sets each button's id to
            // its position.
            mMenuListener.OnClickBottomDialogMenuItem(v.getId());
            dismiss(); // 点击后取消对话框
        }
    }

    /**
     * Nothing is refreshed here; existing buttons pick up the new size, or a new colour from
     * setTextColor, only after a call that runs refreshMenuItem, such as setMenuItem or
     * setSelectorModel.
     */
    public void setTextSize(float size) {
        this.textSize = size;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public void setOnClickBottomDialogMenuItem(OnBottomDialogMenuListener listener) {
        this.mMenuListener = listener;
    }

    /**
     * 添加菜单条目
     * 
     * @param menuNames
     */
    public void addMenuItems(CharSequence[] menuNames) {
        if (menuNames != null) {
            int menuCount = menuNames.length;
            for (int i = 0; i < menuCount; i++) {
                // Inserting at i rather than appending puts the new names before any existing
                // ones: with [X] and names [A, B], add(0, A) gives [A, X] and add(1, B) gives [A,
                // B, X].
                mCharSequences.add(i, menuNames[i]);
            }
            refreshMenuItem();
        }
    }

    /**
     * 添加菜单条目
     * 
     * @param index
     * @param menuName
     */
    public void addMenuItem(int index, CharSequence menuName) {
        // ArrayList.add throws IndexOutOfBoundsException for an index below 0 or above the current
        // size.
        mCharSequences.add(index, menuName);
        refreshMenuItem();
    }

    /**
     * 设置菜单条目
     * 
     * @param index
     * @param menuName
     */
    public void setMenuItem(int index, CharSequence menuName) {
        // Out-of-range indexes are ignored without error.
        if (index > -1 && index < mCharSequences.size()) {
            mCharSequences.set(index, menuName);
            refreshMenuItem();
        }
    }

    /**
     * 是否开启选择模式
     * 
     * @param mode
     *            开启选择模式后选中条目显示选中图标
     */
    public void setSelectorModel(boolean mode) {
        this.isSelectorModel = mode;
        refreshMenuItem(); // 刷新条目
    }

    /**
     * 是否选择模式
     */
    public boolean getSelectorModel() {
        return isSelectorModel;
    }

    /**
     * 获取当前选中条目索引
     */
    public int getCurSelectedItemIndex() {
        return curSelectedItemIndex;
    }

    /**
     * 设置当前选中条目
     * 
     * @param index
     */
    public void setCurSelectedItemIndex(int index) {
        if (index > -1 && index < mCharSequences.size()) {
            curSelectedItemIndex = index;
            refreshMenuItem();// 刷新条目
        }
    }

    /**
     * 在底部显示对话框
     */
    @Override
    @SuppressLint("InlinedApi")
    public void show() {
        Window window = this.getWindow();
        // The window settings are applied before super.show so that the dialog first appears at
        // the bottom, full width, with the animation.
        window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        window.getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        window.setWindowAnimations(R.style.BottomDialogMenuAnim); // 添加动画
        super.show();
    }

    /**
     * 刷新条目
     */
    public void refreshMenuItem() {
        // All buttons are rebuilt from scratch, so style, text settings and selection state are
        // worked out again on each call.
        mLinearLayout.removeAllViews();
        mButtons.clear();
        int itemCount = mCharSequences.size();
        Button button;
        for (int i = 0; i < itemCount; i++) {
            CharSequence tempChar = mCharSequences.get(i);
            // The background depends on position. With 1 item it gets the first style. With 2,
            // item 0 gets the same background as the last item. With 3 the styles are first,
            // second-to-last, last. With 4 they are first, middle, second-to-last, last.
            if (i == 0 && itemCount != 2) { // 首条
                button = createFirstMenuButton(tempChar);
            } else if (i == 0 && itemCount == 2) { // 只有两个条目 也需要设置末条样式
                button = createLastSecondMenuButton(tempChar, true);
            } else if (i != 0 && i == itemCount - 1) { // 末条
                button = createLastMenuButton(tempChar);
            } else if (i != 0 && i == itemCount - 2) { // 倒数第二条
                button = createLastSecondMenuButton(tempChar, false);
            } else { // 中间
                button = createMiddleMenuButton(tempChar);
            }

            // 选择模式，需要添加选中的图标
            if (isSelectorModel) {
                if (i == curSelectedItemIndex) { // 选中
                    button.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            getContext().getResources().getDrawable(R.drawable.libs_cw_checkbox_selected), null);
                    // The padding values are raw pixels, not dip; the selected item keeps less
                    // right padding to make room for the check icon.
                    button.setPadding(40, 0, 10, 0);

                } else {
                    button.setPadding(40, 0, 40, 0);
                }
            }

            button.setOnClickListener(this);
            // The id is the item index that onClick reads back.
            button.setId(i);
            mButtons.add(i, button);
            mLinearLayout.addView(button, i);
        }
    }

    /**
     * 创建菜单按钮
     * 
     * @param text
     * @param resid
     * @return Button
     */
    private Button createMenuButton(CharSequence text, int resid) {
        Button btn = new Button(getContext());
        setMenuButtonStyle(btn);
        btn.setBackgroundResource(resid);
        btn.setText(text);
        return btn;
    }

    /**
     * 创建菜单条目第一个按钮
     * 
     * @param text
     * @return Button
     */
    private Button createFirstMenuButton(CharSequence text) {
        return createMenuButton(text, R.drawable.change_face_up_btn_sel);
    }

    /**
     * 创建菜单条目中间按钮
     * 
     * @param text
     * @return Button
     */
    private Button createMiddleMenuButton(CharSequence text) {
        return createMenuButton(text, R.drawable.change_face_middle_btn_sel);
    }

    /**
     * 创建最后第二条菜单按钮
     * 
     * @param text
     * @param isOnlyTwoButton
     *            是否只有两个菜单条目
     * @return Button
     */
    private Button createLastSecondMenuButton(CharSequence text, boolean isOnlyTwoButton) {
        return isOnlyTwoButton ? createMenuButton(text, R.drawable.change_face_btn_sel) : createMenuButton(text,
                R.drawable.change_face_down_btn_sel);
    }

    /**
     * 创建最后一条按钮
     * 
     * @param text
     * @return Button
     */
    private Button createLastMenuButton(CharSequence text) {
        Button lastBtn = createMenuButton(text, R.drawable.change_face_btn_sel);
        // 添加上下边距
        LinearLayout.LayoutParams lastButtonLayoutParams = (LinearLayout.LayoutParams) lastBtn.getLayoutParams();
        // The extra top and bottom margins set the last button apart from the items above it and
        // from the bottom of the dialog.
        lastButtonLayoutParams.topMargin = formatDimension(defaultMargin);
        lastButtonLayoutParams.bottomMargin = formatDimension(defaultMargin);
        lastBtn.setLayoutParams(lastButtonLayoutParams);
        return lastBtn;
    }

    /**
     * 设置条目菜单按钮样式
     * 
     * @param button
     */
    @TargetApi(8)
    private void setMenuButtonStyle(Button button) {
        LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                formatDimension(defaultHeight));
        btnLayoutParams.leftMargin = formatDimension(defaultMargin);
        btnLayoutParams.rightMargin = formatDimension(defaultMargin);
        btnLayoutParams.gravity = Gravity.CENTER;
        button.setLayoutParams(btnLayoutParams);
        // The size is applied in sp, so it scales with the user's font setting.
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        button.setTextColor(textColor);
    }

    /**
     * dip转换为像素
     * 
     * @param size
     * @return int
     */
    private int formatDimension(int size) {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        new TypedValue();
        // Converts dip to pixels for the current density and truncates: 10 dip at density 1.5
        // gives 15, and 45 dip at 1.5 gives 67.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, metrics);
    }

}
