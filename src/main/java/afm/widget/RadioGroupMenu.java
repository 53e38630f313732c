/*
 * Drives a row of up to three radio buttons from the layout, labels them from a text array and
 * turns the checked button into a position for an OnRadioGroupMenuListener. setRadioGroupMenus
 * stores the labels and lays them out so that two labels use the left and right buttons with the
 * center one hidden, while three fill all buttons. onCheckedChanged maps the checked id back to 0,
 * 1 or 2, reading the center button's visibility so the right button's index matches the label
 * array. addMenuItem inserts extra buttons built in code with a fixed height, margins, text size
 * and color.
 */
package afm.widget;

import afm.aframe.R;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * <p>
 * Title: RadioGroupMenu.java
 * </p>
 * <p>
 * Description: 
 * 用户到别人品牌首页的时候，顶头的一组显示品牌的按钮， 可以左中右按钮显示，也可以该自由添加
 * </p>
 */

public class RadioGroupMenu extends AfmLinearLayoutWidget implements RadioGroup.OnCheckedChangeListener{
	// RadioButton容器
	private RadioGroup mRadioGroup;
	// 品牌说中素组
	private CharSequence[] menusText;
	// 左边按钮
	private RadioButton mLeftRadioBtn;
	// 中间按钮
	private RadioButton mCenterRadioBtn;
	// 右边按钮
	private RadioButton mRightRadioBtn;
	// 默认间隔 单位：dp
	private final int defaultMargin = 10;
	// 默认高度 单位：dp
	private final int defaultHeight = 45;
	// 默认字体
	private final float defaultTextSize = 17.0f;
	// 默认字体颜色
	private final int defaultTextColor = 0xff3381e3;
	// 字体
	private float textSize = defaultTextSize;
	// 字体颜色
	private int textColor = defaultTextColor;

	private OnRadioGroupMenuListener mMenuListener;
	
	/**
	 * 分别通过累代码、xml布局中调用时执行
	 * @param context
	 */
	public RadioGroupMenu(Context context) {
		super(context);
	}

	/**
	 * 从xml布局中调用的时候，其中的组件会一起实例化
	 * @param context
	 * @param attrs
	 */
	public RadioGroupMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 从xml布局中调用的时候，其中的组件会一起实例化
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public RadioGroupMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public int onCreateRootView() {
		return R.layout.widget_radio_group_menu_layout;
	}

	@Override
	public void findViews(View rootView) {
		mRadioGroup=(RadioGroup)findViewById(R.id.widget_radio_group_menu_rgroup);
		mLeftRadioBtn=(RadioButton)findViewById(R.id.widget_radio_group_menu_left_rbtn);
		mCenterRadioBtn=(RadioButton)findViewById(R.id.widget_radio_group_menu_center_rbtn);
		mRightRadioBtn=(RadioButton)findViewById(R.id.widget_radio_group_menu_right_rbtn);
	}

	@Override
	public void initObject(int type) {

	}

	@Override
	public void loadData(int dataType) {

	}

	@Override
	public void setViewAdapter() {

	}

	@SuppressLint("NewApi")
	@Override
	public void setViewsListener() {
		mRadioGroup.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Nothing is reported when no listener is set; any other checked id, such as that of a
		// button added by addMenuItem, reaches no branch and reports nothing.
		if(null!=mMenuListener){
			if (checkedId == R.id.widget_radio_group_menu_left_rbtn) {
				mMenuListener.onRadioGroupMenuCheckedChanged(0);
			} else if (checkedId == R.id.widget_radio_group_menu_center_rbtn) {
				mMenuListener.onRadioGroupMenuCheckedChanged(1);
			} else if (checkedId == R.id.widget_radio_group_menu_right_rbtn) {
				// Visibility is read at event time, so it reflects the last setRadioGroupMenus
				// call: with labels {A, B} the center is gone and the right button, showing B,
				// reports 1.
				if(mCenterRadioBtn.getVisibility()==VISIBLE){
					mMenuListener.onRadioGroupMenuCheckedChanged(2);
				}else{
					// 中间按钮不显示时说明右边按钮其实是在中间位置
					mMenuListener.onRadioGroupMenuCheckedChanged(1);
				}
				
			}
		}
	}
	/**
	 * 设置品牌菜单  最多有三项菜单
	 * @param sMenus
	 */
	public void setRadioGroupMenus(CharSequence[] sMenus){
		menusText=sMenus;
		initMenus();
	}
	
	public void setOnRadioGroupMenuListener(OnRadioGroupMenuListener menuListener){
		this.mMenuListener =menuListener;
	}
	/**
	 * 设置品牌菜单以及列表相应监听事件
	 * @param sMenus
	 * @param menuListener
	 */
	public void setRadioGroupMenuAndListener(CharSequence[] sMenus,OnRadioGroupMenuListener menuListener){
		setRadioGroupMenus(sMenus);
		setOnRadioGroupMenuListener(menuListener);
	}

	/**
	 * 初始化顶部菜单
	 */
	private void initMenus() {
		// A null array leaves the buttons as the layout made them. Example: {A, B} gives size 2,
		// so i = 0 labels the left button with A and i = 1 sees i + 1 == size, puts B on the right
		// button and hides the center; {A, B, C} shows the center with B and puts C on the right.
		// A single label sets only the left button, and entries past the third are ignored.
		if(menusText!=null){
			int size=menusText.length;
			for(int i=0;i<size;i++){
				if(i==0){
					mLeftRadioBtn.setText(menusText[0]);
				}else if(i==1){
					if(i+1==size){
						mRightRadioBtn.setText(menusText[1]);	
						mCenterRadioBtn.setVisibility(View.GONE);
					}else{
						mCenterRadioBtn.setVisibility(View.VISIBLE);
						mCenterRadioBtn.setText(menusText[1]);
					}
				}else if(i==2){
					mRightRadioBtn.setText(menusText[2]);
				}
			}
		}
	}
	/**
	 * position is an index among all children of the RadioGroup, the three layout buttons
	 * included, so 0 places the new button first; every added button gets the same background
	 * drawable.
	 */
	public void addMenuItem(CharSequence menuText,int position){
		mRadioGroup.addView(createLeftRadioButton(menuText),position);
	}

	private RadioButton createLeftRadioButton(CharSequence menuText){
		return createRadioButton(menuText,R.drawable.change_face_up_btn_sel);
	}
	
	private RadioButton createRadioButton(CharSequence menuText,int resId){
		RadioButton btn=new RadioButton(getContext());
		setRadioButtonStyle(btn);
		btn.setBackgroundResource(resId);
		btn.setText(menuText);
		return btn;
	}
	/**
	 * 设置单个radiobutton样式
	 *
	 * @param radioButton
	 */
	@TargetApi(Build.VERSION_CODES.FROYO)
	private void setRadioButtonStyle(RadioButton radioButton) {
		LinearLayout.LayoutParams layoutParams;
		// Width fills the group and height is 45 dp turned into pixels, with 10 dp on each side;
		// the text uses textSize in sp and the ARGB textColor, which only these code-built buttons
		// receive.
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, formatDimension(defaultHeight));
		layoutParams.leftMargin = formatDimension(defaultMargin);
		layoutParams.rightMargin = formatDimension(defaultMargin);
		layoutParams.gravity = Gravity.CENTER;
		radioButton.setLayoutParams(layoutParams);
		radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		radioButton.setTextColor(textColor);
	}

	/**
	 * 将给定的值由dip格式化为px格式
	 *
	 * @param dip
	 * @return
	 */
	private int formatDimension(int dip) {
		DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
		TypedValue tv = new TypedValue();
		// applyDimension multiplies dp by the screen density and the cast drops the fraction: 45
		// dp at density 1.5 gives 67.5, returned as 67 px.
		int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dip, dm);
		return size;
	}
	/**
	 *  品牌菜单切换事件监听器
	 *
	 */
	public interface OnRadioGroupMenuListener{
		/**
		 * RaioGroup 选择状态发生改变
		 * @param position
		 */
		void onRadioGroupMenuCheckedChanged(int position);
	}
}
