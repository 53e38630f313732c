/*
 * Wraps a RadioGroup of three fixed buttons (left, center and right) from an inflated layout,
 * labels them from a two- or three-item array, and turns each check into a 0-based menu index for
 * one listener. findViews must have filled the button fields before setRadioGroupMenus runs, since
 * initMenus writes to them directly. setViewsListener registers this class on the group, and
 * onCheckedChanged maps button ids to indexes using the center button's visibility, which
 * initMenus sets. addMenuItem can also insert extra styled buttons into the group.
 */
package com.zenverio.qumei.widget;

import afm.widget.AfmLinearLayoutWidget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zenverio.qumei.R;

public class RedRadioGroupMenu extends AfmLinearLayoutWidget implements
		RadioGroup.OnCheckedChangeListener {
	
	private final int defaultMargin = 10;// dip
	private final int defaultHeight = 45;// dip
	private final float defaultTextSize = 17; // sp
	private final int defaultTextColor = 0xff3381e3;

	private float textSize = defaultTextSize;// sp
	private int textColor = defaultTextColor;
	private RadioGroup mRadioGroup;

	private RadioButton mLeftRadioBtn;
	private RadioButton mCenterRadioBtn;
	private RadioButton mRightRadioBtn;
	private OnRedRadioGroupMenuListener mMenuListener;
	/**
	 * Last array passed to setRadioGroupMenus, kept so initMenus can read it; when null the
	 * buttons keep their layout text.
	 */
	private CharSequence[] menusText;


	public RedRadioGroupMenu(Context context) {
		super(context);
	}

	public RedRadioGroupMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RedRadioGroupMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public int onCreateRootView() {
		return R.layout.widget_red_radio_group_menu_layout;
	}

	@Override
	public void findViews(View rootView) {
		mRadioGroup = (RadioGroup) findViewById(R.id.widget_red_radio_group_menu_rgroup);
		mLeftRadioBtn = (RadioButton) findViewById(R.id.widget_red_radio_group_menu_left_rbtn);
		mCenterRadioBtn = (RadioButton) findViewById(R.id.widget_red_radio_group_menu_center_rbtn);
		mRightRadioBtn = (RadioButton) findViewById(R.id.widget_red_radio_group_menu_right_rbtn);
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

	@Override
	@SuppressLint("NewApi")
	public void setViewsListener() {
		// Without this registration onCheckedChanged never runs and no index reaches the listener.
		mRadioGroup.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Checks made before a listener is set are dropped, not queued.
		if (mMenuListener != null) {
			if(checkedId == R.id.widget_red_radio_group_menu_left_rbtn)
			{
				mMenuListener.onRedRadioGroupMenuCheckedChanged(0);
			}
			else if(checkedId == R.id.widget_red_radio_group_menu_center_rbtn)
			{
				mMenuListener.onRedRadioGroupMenuCheckedChanged(1);
			}
			else if(checkedId == R.id.widget_red_radio_group_menu_right_rbtn)
			{
				// with the center button hidden, the right button is the second menu
				if(mCenterRadioBtn.getVisibility() == View.VISIBLE)
				{
					mMenuListener.onRedRadioGroupMenuCheckedChanged(2);
				}
				else
				{
					mMenuListener.onRedRadioGroupMenuCheckedChanged(1);
				}
			}
		}
	}

	/**
	 * @param menus 2-3
	 */
	public void setRadioGroupMenus(CharSequence[] menus) {
		menusText = menus;
		initMenus();
	}

	public void setOnRadioGroupMenuListener(OnRedRadioGroupMenuListener listener) {
		mMenuListener = listener;
	}

	public void setRadioGroupMenuAndListener(CharSequence[] menus, OnRedRadioGroupMenuListener listener) {
		setRadioGroupMenus(menus);
		setOnRadioGroupMenuListener(listener);
	}

	/**
	 * Fills buttons by array position. Index 0 goes to the left button. With exactly two items,
	 * index 1 goes to the right button and the center is hidden; with three or more, index 1 goes
	 * to the now visible center and index 2 to the right. For {"A","B"} this gives left "A", right
	 * "B" and center GONE. Items past the third are ignored, and a one-item array leaves center
	 * and right as they were.
	 */
	private void initMenus() {
		if (menusText != null) {
			int size = menusText.length;
			for (int i = 0; i < size; i++) {
				if (i == 0) {
					mLeftRadioBtn.setText(menusText[0]);
				} else if (i == 1) {
					if (i + 1 == size) {
						mRightRadioBtn.setText(menusText[1]);
						mCenterRadioBtn.setVisibility(View.GONE);
					} else {
						mCenterRadioBtn.setVisibility(View.VISIBLE);
						mCenterRadioBtn.setText(menusText[1]);
					}
				} else if (i == 2) {
					mRightRadioBtn.setText(menusText[2]);
				}
			}
		}
	}

	/**
	 * @param text
	 * @param index
	 */
	public void addMenuItem(CharSequence text, int index) {
		// The new button has none of the three layout ids, so checking it matches no branch in
		// onCheckedChanged; index is a child position within the group.
		RadioButton rbtn = createLeftRadioButton(text);
		mRadioGroup.addView(rbtn, index);
	}

	/**
	 * @param text
	 * @return
	 */
	private RadioButton createLeftRadioButton(CharSequence text) {
		return createRadioButton(text, R.drawable.change_face_up_btn_sel);
	}

	/**
	 * @param text
	 * @param resid
	 * @return
	 */
	private RadioButton createRadioButton(CharSequence text, int resid) {
		RadioButton btn = new RadioButton(getContext());
		setRadioButtonStyle(btn);
		btn.setBackgroundResource(resid);
		btn.setText(text);
		return btn;
	}

	/**
	 * @param radioButton
	 */
	@TargetApi(8)
	private void setRadioButtonStyle(RadioButton radioButton) {
		// Full width and a fixed 45 dip height with 10 dip side margins, each converted to pixels
		// for the current screen.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, formatDimension(defaultHeight));
		layoutParams.leftMargin = formatDimension(defaultMargin);
		layoutParams.rightMargin = formatDimension(defaultMargin);
		layoutParams.gravity = Gravity.CENTER;
		radioButton.setLayoutParams(layoutParams);
		radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		radioButton.setTextColor(textColor);
	}

	/**
	 * @param dip
	 * @return
	 */
	private int formatDimension(int dip){
		DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
		TypedValue value = new TypedValue();
		// applyDimension multiplies dips by screen density and the cast truncates, so at density
		// 1.5 a 45 dip height gives 67.5 and becomes 67 px.
		int size = (int) value.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, dm);
		return size;
	}
	
	/**
	 * Receives 0 for left; 1 for center, or for right when only two menus show; 2 for right when
	 * three show.
	 */
	public static interface OnRedRadioGroupMenuListener {
		/**
		 * @param index
		 */
		public void onRedRadioGroupMenuCheckedChanged(int index);
	}

}
