/*
 * Main screen that holds four tab fragments in a list indexed by the TAB_ constants and switches
 * between them with a bottom RadioGroup. showTab relies on initObject having filled the list. The
 * messages fragment is also kept in its own field, so it can refresh its history on new-message
 * events from the chat SDK, on resume while its tab is current, and when its tab is shown. A back
 * press only exits the app if it comes within a second of the previous one.
 */
package com.zenverio.qumei.activity;

import afm.activity.AfmFragmentActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.zenverio.qumei.R;
import com.zenverio.qumei.modules.me.fragment.MeFm;
import com.zenverio.qumei.modules.meiquan.fragment.MeiquanFm;
import com.zenverio.qumei.modules.news.fragment.ChatHistoryFm;
import com.zenverio.qumei.modules.xunmei.fragment.XunmeiFm;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面：寻美、美圈、消息、我 四个页卡，由底部的页卡栏切换
 */
public class MainAty extends AfmFragmentActivity implements
		RadioGroup.OnCheckedChangeListener, EMEventListener {

	public static final int TAB_XUNMEI = 0;
	public static final int TAB_MEIQUAN = 1;
	public static final int TAB_XIAOXI = 2;
	public static final int TAB_ME = 3;

	/**
	 * Time of the last back press in milliseconds; 0 means no press yet.
	 */
	private long tempTime = 0l;

	private RadioGroup mTabRGroup;
	private List<Fragment> fragments;
	private ChatHistoryFm mChatHistoryFm;
	/**
	 * Lets onResume refresh the messages tab only while that tab is showing.
	 */
	private int currentTab = TAB_XUNMEI;

	@Override
	public int onCreateView(Bundle state) {
		return R.layout.aty_main_layout;
	}

	@Override
	public void findViews() {
		// 每个页卡有自己的标题栏
		hideAppTitleBar();
		mTabRGroup = (RadioGroup) findViewById(R.id.aty_main_tab_rgroup);
	}

	@Override
	public void initObject(int action) {
		mChatHistoryFm = new ChatHistoryFm();
		fragments = new ArrayList<Fragment>();
		// add(index, …) called with indices 0 to 3 in this order appends each fragment, so list
		// positions match the TAB_ constants. Adding out of order would throw
		// IndexOutOfBoundsException or put fragments in the wrong positions.
		fragments.add(TAB_XUNMEI, new XunmeiFm());
		fragments.add(TAB_MEIQUAN, new MeiquanFm());
		fragments.add(TAB_XIAOXI, mChatHistoryFm);
		fragments.add(TAB_ME, new MeFm());

		// Subscribes only to new-message events. The unregister in onDestroy undoes this.
		EMChatManager.getInstance().registerEventListener(this,
				new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventNewMessage });
	}

	@Override
	public void loadData(int action) {
	}

	@Override
	public void setViewAdapter() {
		showTab(TAB_XUNMEI);
	}

	@Override
	public void setViewsListener() {
		mTabRGroup.setOnCheckedChangeListener(this);
	}

	@Override
	public void onClick(View v, boolean isCanOnClick) {
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.aty_main_tab_xunmei_rbtn) {
			showTab(TAB_XUNMEI);
		} else if (checkedId == R.id.aty_main_tab_meiquan_rbtn) {
			showTab(TAB_MEIQUAN);
		} else if (checkedId == R.id.aty_main_tab_xiaoxi_rbtn) {
			showTab(TAB_XIAOXI);
		} else if (checkedId == R.id.aty_main_tab_me_rbtn) {
			showTab(TAB_ME);
		}
	}

	/**
	 * 显示页卡，并告知各页卡是否对用户可见（未加入的页卡首次显示时默认可见）
	 */
	private void showTab(int index) {
		currentTab = index;
		showFragment(R.id.aty_main_frame, fragments, index);
		// Only fragments already added get a hint. i == index marks the shown tab visible and the
		// other added tabs hidden.
		for (int i = 0; i < fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			if (fragment.isAdded()) {
				fragment.setUserVisibleHint(i == index);
			}
		}
		if (index == TAB_XIAOXI) {
			mChatHistoryFm.refreshChatHistory();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (currentTab == TAB_XIAOXI) {
			mChatHistoryFm.refreshChatHistory();
		}
	}

	/**
	 * 页卡以本界面打开其他界面，结果转给各页卡
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every added fragment receives every result, so each fragment has to ignore request codes
		// it did not issue.
		for (Fragment fragment : fragments) {
			if (fragment.isAdded()) {
				fragment.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	/**
	 * 新消息到达时刷新消息列表
	 */
	@Override
	public void onEvent(EMNotifierEvent event) {
		// runOnUiThread moves the refresh onto the UI thread whichever thread delivers the event.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mChatHistoryFm.refreshChatHistory();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Example: presses at 0 and 800 ms exit the app. Presses at 0 and 1500 ms only move
			// the stored time to 1500. The key-down is consumed in both cases.
			if (System.currentTimeMillis() - tempTime > 1000) {
				tempTime = System.currentTimeMillis();
			} else {
				getAfmApp().exitApp();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Removed before teardown so the SDK stops calling onEvent on this activity.
		EMChatManager.getInstance().unregisterEventListener(this);
		super.onDestroy();
	}
}
