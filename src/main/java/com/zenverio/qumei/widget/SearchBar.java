/*
 * Search bar from an inflated layout with an input field, a clear button and a search text view,
 * all wired to one optional listener. A TextWatcher shows the clear button only while the field
 * has text and reports that state to the listener. Tapping the search view filters the text: if
 * the result is empty it shows a short toast, otherwise it passes the text on and asks the
 * listener to hide the keyboard. Without a listener, tapping search does nothing.
 */
package com.zenverio.qumei.widget;

import afm.util.StringUtils;
import afm.widget.AfmRelativeLayoutWidget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.zenverio.qumei.R;

/**
 * 搜索条
 */
public class SearchBar extends AfmRelativeLayoutWidget implements
		View.OnClickListener, TextWatcher {



	private EditText mQueryEdt;
	private ImageButton mClearImgBtn;
	private TextView mQueryTv;
	private SearchBarListener mListener;

	/**
	 * @param context
	 */
	public SearchBar(Context context) {
		super(context);
	}

	/**
	 * @param context
	 * @param attrs
	 */
	public SearchBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public SearchBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public int onCreateRootView() {
		return R.layout.widget_search_bar_layout;
	}

	@Override
	public void findViews(View rootView) {
		mQueryEdt = (EditText) rootView.findViewById(R.id.widget_search_bar_query_edit);
		mClearImgBtn = (ImageButton) rootView.findViewById(R.id.widget_search_bar_clear_imgbtn);
		mQueryTv = (TextView) rootView.findViewById(R.id.widget_search_bar_query_tv);
	}

	@Override
	public void initObject(int tye) {
	}

	@Override
	public void loadData(int dataType) {
	}

	@Override
	public void setViewAdapter() {		
	}

	@Override
	public void setViewsListener() {
		mQueryEdt.setOnClickListener(this);
		mClearImgBtn.setOnClickListener(this);
		mQueryTv.setOnClickListener(this);
		mQueryEdt.addTextChangedListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.widget_search_bar_clear_imgbtn) {
			// Clearing the Editable fires afterTextChanged, which hides this button and reports
			// false to the listener.
			mQueryEdt.getText().clear();
		}
		else if (v.getId() == R.id.widget_search_bar_query_tv) 
		{
			if(mListener != null)
			{
				// The emptiness test and the listener both see the filtered string, not the raw
				// field text.
				String searchContent = StringUtils.filterFormat(mQueryEdt.getText().toString());
				if(TextUtils.isEmpty(searchContent))// 为空
				{
					Toast.makeText(getContext(), "请输入要搜索的内容！", Toast.LENGTH_SHORT).show();
				} else
				{
					mListener.onSearchBarInputText(mQueryEdt,searchContent);
					mListener.hideSearchBarKeyboard(mQueryEdt);
				}
			}
		}
		else if (v.getId() == mQueryEdt.getId()) 
		{

		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs after each edit, including setText and clear, so the clear button's visibility
		// follows the current text.
		if(!TextUtils.isEmpty(s))// 判断非空
		{
			if(mListener != null)
			{
				mListener.isSearchBarInputText(true);
			}
			mClearImgBtn.setVisibility(VISIBLE);
		}
		else
		{
			if(mListener != null)
			{
				mListener.isSearchBarInputText(false);
			}
			mClearImgBtn.setVisibility(GONE);
		}
	}

	public void setSearchBarListener(SearchBarListener listener)
	{
		mListener = listener;
	}
	
	public void setSearchText(String text)
	{
		// setText fires afterTextChanged, so the clear button and the listener are updated before
		// the keyboard is hidden.
		mQueryEdt.setText(text);
		if(mListener != null)
		{
			mListener.hideSearchBarKeyboard(mQueryEdt);
		}
	}
	
	public void setSearchHintText(String text)
	{
		// A hint is not text, so the watcher does not fire here.
		mQueryEdt.setHint(text);
		if(mListener != null)
		{
			mListener.hideSearchBarKeyboard(mQueryEdt);
		}
	}
	
	/**
	 * isSearchBarInputText gets true when an edit leaves text in the field and false when it
	 * leaves the field empty; hiding the keyboard is left to the host.
	 */
	public static interface SearchBarListener{
		
		public void onSearchBarInputText(EditText QueryEdt, String searchContent);
		
		public void hideSearchBarKeyboard(EditText QueryEdt);
		
		public void isSearchBarInputText(boolean isEdit);
	}
}
