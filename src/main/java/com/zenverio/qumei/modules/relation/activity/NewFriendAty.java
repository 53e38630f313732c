/*
 * Lists pending friend requests and lets the user accept one from its row, with pull-to-refresh
 * and a detail page on tap. All network work goes through invokeAsyncRequest with codes: 10 loads
 * the list and 11 adds a friend. Results land in the onRequest callbacks keyed by those codes,
 * where a completed add reloads the list and marks the screen's result OK. Every request shows the
 * title progress bar at start and clears it and the pull animation at finish.
 */
package com.zenverio.qumei.modules.relation.activity;

import afm.activity.AfmHttpRequestActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenverio.qumei.R;
import com.zenverio.qumei.beans.QuMeiUser;
import com.zenverio.qumei.dao.QuMeiDao;
import com.zenverio.qumei.modules.me.inf.MeHttpI;
import com.zenverio.qumei.modules.meiquan.ativity.FriendDetailInfoAty;
import com.zenverio.qumei.modules.relation.adapter.AddFriendAdapter;
import com.zenverio.qumei.modules.relation.utils.RelationJumpToManage;
import com.zenverio.qumei.utils.MeilisheSP;

import java.util.ArrayList;
import java.util.List;

public class NewFriendAty extends AfmHttpRequestActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, AddFriendAdapter.OnAddFriendListener {
    private AddFriendAdapter mAdapter;
    private List<QuMeiUser> mList;
    private PullToRefreshListView mRefreshListv;
    private MeHttpI mMeHttpI;
    private TextView mNullLayout;
    
    @Override
    public int onCreateView(Bundle savedInstanceState) {
        return R.layout.aty_new_friend_layout;
    }

    @Override
    public void findViews() {
        setTitle(R.string.new_friend);
        mNullLayout = (TextView) findViewById(R.id.list_empty);
        mRefreshListv = (PullToRefreshListView) findViewById(R.id.aty_new_friend_rlistv);
    }

    @Override
    public void initObject(int dataType) {
        mList = new ArrayList<QuMeiUser>();
        mAdapter = new AddFriendAdapter(this, mList, this);
        mMeHttpI = QuMeiDao.getInstance().getMeHttpImpl();
    }

    @Override
    public void loadData(int dataType) {
        getNewFriendAction();
    }
    
    @Override
    public void setViewAdapter() {
        mRefreshListv.setAdapter(mAdapter);
    }

    @Override
    public void setViewsListener() {
        mRefreshListv.setOnItemClickListener(this);
        mRefreshListv.setOnRefreshListener(this);
    }

    @Override
    public void onClick(View view, boolean isFastClick) {
        
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // The pull-to-refresh list counts one leading row, so pos minus 1 is the index into mList.
        RelationJumpToManage.getInstance().jumpToFriendDetailInfoAty(this, R.string.new_friend, String.valueOf(mList.get(pos - 1).getUserid()), FriendDetailInfoAty.JumpToType.JUMP_FROM_RELATIONSHIP);
    }

    @Override
    public void onAddFriendListener(QuMeiUser user) {
        // Only users with type 3 are sent to the add-friend request; taps for any other type do
        // nothing.
        if (user.getType() == 3) {
            addFriendAction(String.valueOf(user.getUserid()));
        }
    }    

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        getNewFriendAction();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    
    }
    
    @Override
    public void onRequestStart(int requestCode) {
        showTitleProgressBar(R.string.new_friend);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onRequestSuccResult(int requestCode, Object result) {
        // Code 10 carries the new list; code 11 means the add went through, so the list is fetched
        // again and the caller sees RESULT_OK.
        if (requestCode == 10){
            List<QuMeiUser> userList = (List<QuMeiUser>) result;
            refreshData(userList);
        } else if (requestCode == 11) {
            getNewFriendAction();
            setResult(RESULT_OK);
        }
            
    }

    @Override
    public void onRequestFailureResult(int requestCode, int errorCode, String errorMessage) {
        // Error code 2 on the list request is shown as an empty list rather than an error, and
        // error code 1 on an add is handled exactly like a successful add.
        if (requestCode == 10 && errorCode == 2) {
            mList.clear();
            mAdapter.notifyDataSetChanged();
            mRefreshListv.setVisibility(View.GONE);
            mNullLayout.setVisibility(View.VISIBLE);
        } else if (requestCode == 11 && errorCode == 1) {
            getNewFriendAction();
            setResult(RESULT_OK);
        } else {
            // Any other failure, including other codes for requests 10 and 11, only shows the
            // server's message; String.valueOf turns a null message into the text "null".
            showToast(String.valueOf(errorMessage));    
        }
    }

    @Override
    public void onRequestErrResult(int requestCode, int errorCode, String errorMessage) {
        showToast(String.valueOf(errorMessage));
    }

    @Override
    public void onRequestFinish(int requestCode) {
        // Called for every request code, so a refresh started by pull-down always ends even when
        // the request failed.
        mRefreshListv.onRefreshComplete();
        hideTitleProgressBar();
    }

    private void refreshData(List<QuMeiUser> list) {
        // The adapter shares mList, so it is cleared and refilled in place before notifying, and
        // an empty list switches to the empty-state text.
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
        if (mList.size() == 0) {
            mRefreshListv.setVisibility(View.GONE);
            mNullLayout.setVisibility(View.VISIBLE);
        } else {
            mRefreshListv.setVisibility(View.VISIBLE);
            mNullLayout.setVisibility(View.GONE);
        }
    }

    private void getNewFriendAction() {
        // The second argument 2 is passed as is to the list request; its meaning is defined by
        // MeHttpI.
        invokeAsyncRequest(10, mMeHttpI.getMyFriend(MeilisheSP.getUserLoginInfo().getUserid(), 2));
    }

    private void addFriendAction(String userUserid) {
        // The id was turned into a string by onAddFriendListener and is parsed back into a long
        // for the request.
        invokeAsyncRequest(11, QuMeiDao.getInstance().getBeautyCircleHttpI().addfirend(MeilisheSP.getUserLoginInfo().getUserid(), Long.parseLong(userUserid)));
    }    
    
    private void getUpmessageAction() {
        invokeAsyncRequest(12, mMeHttpI.getUpmessage(MeilisheSP.getUserLoginInfo().getUserid()));
    }
}
