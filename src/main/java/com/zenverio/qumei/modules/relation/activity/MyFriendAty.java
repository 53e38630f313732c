/*
 * Lists the user's friends with pull-to-refresh, opening a friend's detail page on tap or a chat
 * from the row button. Friend data arrives through ChatUserInfoHelper callbacks: loading shows the
 * title progress bar, the result replaces the shared list, and finish ends the refresh. Loading
 * also sends an HTTP request with code 12, whose success or failure marks this screen's result as
 * OK for the caller. Returning from the new-friend screen with request code 1 and RESULT_OK
 * reloads the friend list.
 */
package com.zenverio.qumei.modules.relation.activity;

import afm.activity.AfmHttpRequestActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenverio.qumei.R;
import com.zenverio.qumei.beans.QuMeiUser;
import com.zenverio.qumei.dao.QuMeiDao;
import com.zenverio.qumei.modules.chat.utils.ChatJumpToManage;
import com.zenverio.qumei.modules.meiquan.ativity.FriendDetailInfoAty;
import com.zenverio.qumei.modules.relation.adapter.FriendAdapter;
import com.zenverio.qumei.modules.relation.bean.ChatUserInfo;
import com.zenverio.qumei.modules.relation.controller.ChatUserInfoHelper;
import com.zenverio.qumei.modules.relation.utils.RelationJumpToManage;
import com.zenverio.qumei.utils.MeilisheSP;

import java.util.ArrayList;
import java.util.List;

public class MyFriendAty extends AfmHttpRequestActivity implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>,
		FriendAdapter.OnClickAttentionListener, ChatUserInfoHelper.ChatUserInfoCallBack {
	private FriendAdapter mAdapter;
	private List<QuMeiUser> mList;
	private TextView mAddNewTv;
	private PullToRefreshListView mRefreshListv;
	private ChatUserInfoHelper mChatUserInfoHelper;
	private TextView mNullLayout;

	@Override
	public int onCreateView(Bundle savedInstanceState) {
		return R.layout.aty_my_friend_layout;
	}

	@Override
	public void findViews() {
		setTitle(R.string.my_friend);
		mRefreshListv = (PullToRefreshListView) findViewById(R.id.aty_my_friend_rlistv);
		mAddNewTv = (TextView) findViewById(R.id.aty_my_friend_newfriend_tv);
		mNullLayout = (TextView) findViewById(R.id.list_empty);
	}

	@Override
	public void initObject(int dataType) {
		mList = new ArrayList<QuMeiUser>();
		// The adapter gets this activity as its button listener, which routes row button taps to
		// onClickItemBtn.
		mAdapter = new FriendAdapter(this, mList, this);
		mChatUserInfoHelper = new ChatUserInfoHelper(this);
	}

	@Override
	public void loadData(int dataType) {
		// Two independent loads start here: the friend list through the helper and the code-12
		// request; pull-down refresh repeats only the first.
		mChatUserInfoHelper.loadMyFriendInfos();
		getUpmessageAction();
	}

	@Override
	public void setViewAdapter() {
		mRefreshListv.setAdapter(mAdapter);
	}

	@Override
	public void setViewsListener() {
		setOnClickListener(mAddNewTv);
		mRefreshListv.setOnItemClickListener(this);
		mRefreshListv.setOnRefreshListener(this);
	}

	@Override
	public void onClick(View view, boolean isFastClick) {
		if (view.getId() == mAddNewTv.getId()) {
			// The final argument 1 is the same value onActivityResult checks before reloading
			// friends.
			RelationJumpToManage.getInstance().jumpToNewFriendAty(this,
					R.string.my_friend, 1);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// Positions from the pull-to-refresh list count one leading row, so pos 1 maps to mList
		// index 0.
		QuMeiUser friend = mList.get(pos - 1);
		RelationJumpToManage.getInstance().jumpToFriendDetailInfoAty(this,
				R.string.my_friend, String.valueOf(friend.getUserid()),
				FriendDetailInfoAty.JumpToType.JUMP_FROM_RELATIONSHIP);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		mChatUserInfoHelper.loadMyFriendInfos();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

	}

	@Override
	public void onClickItemBtn(QuMeiUser user) {
		// Opens a chat by the user's hx value with type 100, the value ChatHistoryFm also passes
		// for USER contacts.
		ChatJumpToManage.getInstance().jumpToChatActivity(this,
				R.string.my_friend, user.getHx(), 100);
	}

	@Override
	public void onChatUserInfoLoading() {
		showTitleProgressBar(R.string.my_friend);
	}

	@Override
	public void onChatUserInfoResult(ChatUserInfo userInfo) {

	}

	@Override
	public void onChatUserInfosResult(List<QuMeiUser> userList) {
		// Refilled in place because the adapter holds this list, then an empty result swaps the
		// list view for the empty-state text.
		mList.clear();
		mList.addAll(userList);
		mAdapter.notifyDataSetChanged();
		if (mList.size() == 0) {
			mRefreshListv.setVisibility(View.GONE);
			mNullLayout.setVisibility(View.VISIBLE);
		} else {
			mRefreshListv.setVisibility(View.VISIBLE);
			mNullLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onChatUserInfoFaild(String errMsg) {
		showToast(String.valueOf(errMsg));
	}

	@Override
	public void onChatUserInfoFinish() {
		// Runs after both success and failure in the helper's flow, so the pull animation and
		// progress bar always stop.
		mRefreshListv.onRefreshComplete();
		hideTitleProgressBar();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 with RESULT_OK triggers a reload; other results leave the list as it
		// is.
		if (requestCode == 1
				&& resultCode == RESULT_OK)
			mChatUserInfoHelper.loadMyFriendInfos();
	}

    @Override
    public void onRequestStart(int requestCode) {
    }

    @Override
    public void onRequestSuccResult(int requestCode, Object result) {
        // Request 12 marks the result OK on success and on failure alike, so the caller is told to
        // refresh in either case.
        if (requestCode == 12) {
            setResult(RESULT_OK);
        }
    }

    @Override
    public void onRequestFailureResult(int requestCode, int errorCode, String errorMessage) {
        if (requestCode == 12){
            setResult(RESULT_OK);
        }
    }

    @Override
    public void onRequestErrResult(int requestCode, int errorCode, String errorMessage) {
        
    }

    @Override
    public void onRequestFinish(int requestCode) {
        
    }
    
    private void getUpmessageAction() {
        invokeAsyncRequest(12, QuMeiDao.getInstance().getMeHttpImpl().getUpmessage(MeilisheSP.getUserLoginInfo().getUserid()));
    }
}
