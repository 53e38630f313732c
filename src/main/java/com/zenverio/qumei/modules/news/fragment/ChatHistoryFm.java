/*
 * Shows the recent-chat contact list and opens a chat when a row is tapped. It owns a
 * ChatHistoryController and acts as its listener, so the controller's result replaces the contents
 * of the list the adapter displays. On each resume the chat connection state decides whether the
 * list or an error row is visible. Tapping the error row either warns a logged-in user or sends a
 * logged-out user to login.
 */
package com.zenverio.qumei.modules.news.fragment;

import afm.fragment.AfmFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.easemob.chat.EMChatManager;
import com.zenverio.qumei.R;
import com.zenverio.qumei.activity.LoginAty;
import com.zenverio.qumei.modules.chat.utils.ChatJumpToManage;
import com.zenverio.qumei.modules.news.adapter.ChatHistoryAdapter;
import com.zenverio.qumei.modules.news.controller.ChatHistoryController;
import com.zenverio.qumei.modules.relation.bean.ChatUserInfo;
import com.zenverio.qumei.utils.MeilisheSP;

import java.util.ArrayList;
import java.util.List;

public class ChatHistoryFm extends AfmFragment implements ChatHistoryController.ChatHistoryListener,
		AdapterView.OnItemClickListener {
	private ChatHistoryAdapter mAdapter;
	private List<ChatUserInfo> mList;
	private ListView mListView;
	private RelativeLayout connectErrRLayout;
	private ChatHistoryController mController;

	@Override
	public int onCreateRootView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return R.layout.fm_im_layout;
	}

	@Override
	public void findViews(View view) {
	    setHasOptionsMenu(false);
		connectErrRLayout = (RelativeLayout) view
				.findViewById(R.id.chat_history_error_item);
		mListView = (ListView) view.findViewById(R.id.chat_history_listv);
		setTitle(R.string.xiaoxi);
	}

	@Override
	public void initObject(int dataType) {
		// This same list instance is handed to the adapter, so callBackNewsList must change it in
		// place rather than replace it.
		mList = new ArrayList<ChatUserInfo>();
		mController = new ChatHistoryController(this);
	}

	@Override
	public void loadData(int dataType) {
		mController.refreshChatHistory();
	}

	@Override
	public void setViewAdapter() {
		mAdapter = new ChatHistoryAdapter(getActivity(), mList);
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void setViewsListener() {
		mListView.setOnItemClickListener(this);
		setOnClickListener(R.id.chat_history_error_item);
	}

	@Override
	public void onClick(View view, boolean isFastClick) {
		switch (view.getId()) {
		case R.id.chat_history_error_item:
			// A logged-in user only gets a toast because the chat server is unreachable; otherwise
			// the login screen is opened.
			if (MeilisheSP.getUserLoginState())
				showToast("暂无法链接到聊天服务器！");
			else
				thisJumpToOtherAcitvity(getActivity(), LoginAty.class, R.string.xiaoxi);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		ChatUserInfo userInfo = mList.get(pos);
		// ZSC contacts pass their user name as the final id; every other type passes its hx_id,
		// with USER sent as type 100.
		if (userInfo.getType() == ChatUserInfo.ChatUserInfoRole.ZSC) {
			ChatJumpToManage.getInstance().jumpToChatActivity(getActivity(),
					R.string.xiaoxi, userInfo.getUname(), userInfo.getType(),
					true, userInfo.getUname());
		} else {
		    ChatJumpToManage.getInstance().jumpToChatActivity(getActivity(),R.string.xiaoxi, userInfo.getUname(), userInfo.getType() == ChatUserInfo.ChatUserInfoRole.USER ? 100: userInfo.getType(), true, userInfo.getHx_id());
		}

	}

	@Override
	public void actionStart() {

	}

	@Override
	public void callBackNewsList(List<ChatUserInfo> contacts) {
		// Clearing and refilling keeps the adapter's list reference valid before it is told the
		// data changed.
		mList.clear();
		mList.addAll(contacts);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void actionStop() {

	}

	@Override
	public void onResume() {
		super.onResume();
		// Rechecked on every resume, so a dropped or restored connection swaps the list and the
		// error row the next time the screen comes back.
		if (EMChatManager.getInstance().isConnected()) {
			connectErrRLayout.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
		} else {
			connectErrRLayout.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		}
	}

	public void refreshChatHistory() {
		// mController only exists after initObject, so calls made earlier are silently ignored.
		if (mController != null) {
			mController.refreshChatHistory();
		}
	}
}
