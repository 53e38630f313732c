/*
 * Collects a typed question of at least eight characters and passes it on to a chat screen.
 * Pressing the right title button sends a logged-out user to login, which returns as request 11.
 * For a logged-in user it first looks for a cached DanganBean and, if none is cached, fetches one
 * asynchronously as request 0. Status 100 on that request opens an add screen, which returns as
 * request 22. Each successful path ends in goToConsultAction, which opens the chat with the text
 * and then leaves this screen.
 */
package com.zenverio.qumei.modules.xunmei.activity;

import afm.action.AfmHttpRequestInvoker;
import afm.activity.AfmHttpRequestActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.zenverio.qumei.R;
import com.zenverio.qumei.dao.QuMeiDao;
import com.zenverio.qumei.im.db.IMDbHelper;
import com.zenverio.qumei.modules.chat.utils.ChatJumpToManage;
import com.zenverio.qumei.modules.xunmei.bean.DanganBean;
import com.zenverio.qumei.modules.xunmei.inf.XunmeiI;
import com.zenverio.qumei.modules.xunmei.utils.XunMeiJumpMg;
import com.zenverio.qumei.utils.MeilisheJumpMg;
import com.zenverio.qumei.utils.MeilisheSP;

public class QuickquestionAty extends AfmHttpRequestActivity
{
	private EditText quickquestionEidt;
	
	/**
	 * Filled from the per-user cache in MeilisheSP or from a successful request 0, and then
	 * written back to that cache.
	 */
	private DanganBean danganBean;
	private XunmeiI mXunmeiI;
    private AfmHttpRequestInvoker mRequestInvoker;
    /**
     * Falls back to 1 when the intent carries no chat type; it is passed unchanged to the chat
     * screen.
     */
    private int mChatType;
    /**
     * May be null or empty from the intent; goToConsultAction then replaces it with the
     * quick-question id from IMDbHelper.
     */
    private String curChatUserId;
	
	@Override
	protected void onCreateByIntent(Intent intent, Bundle savedInstanceState)
	{
		mChatType = intent.getIntExtra(ChatJumpToManage.ChatExtraName.chatType.name(), 1);
		curChatUserId = intent.getStringExtra(ChatJumpToManage.ChatExtraName.EM_ID.name());
	}

	@Override
	public int onCreateView(Bundle savedInstanceState)
	{
		return R.layout.aty_xm_quickquestion;
	}

	@Override
	public void findViews()
	{
		setTitle(R.string.woyaotiwen);
		// The right button is the only view onClick reacts to, reaching it through the shared
		// listener.
		setRigthBtn(R.string.next, getAfmOnClickListenter());
		
		quickquestionEidt = (EditText)findViewById(R.id.aty_xm_quickquestion_edit);
	}

	@Override
	public void initObject(int type)
	{
		mXunmeiI = QuMeiDao.getInstance().getXunmeiImpl();
        mRequestInvoker = new AfmHttpRequestInvoker(this);
	}

	@Override
	public void loadData(int dataType)
	{
		
	}

	@Override
	public void setViewAdapter()
	{
		
	}

	@Override
	public void setViewsListener()
	{
		
	}

	@Override
	public void onClick(View v, boolean isFastClick)
	{
		if (v.getId() == getAppTitleBar().getRigthBtnId())
		{
			// Seven characters show the toast, while eight or more continue; the isEmpty check
			// also catches empty text.
			if (!TextUtils.isEmpty(quickquestionEidt.getText())
					&& quickquestionEidt.getText().length() >= 8)
			{
				if (MeilisheSP.getUserLoginState())
				{
					isUserHaveMeilidanyan();
				}
				else 
				{
					MeilisheJumpMg.getInstance().jumpToAtyLogin(
							this, R.string.woyaotiwen, 11);
				}
			}
			else
			{
				showToast("提问不能少于8个文字哦!");
			}
		}
	}

	@Override
	public void onRequestFinish(int requestCode)
	{
		
	}

	@Override
	public void onRequestStart(int requestCode)
	{
		Log.i("开始执行请求", requestCode+"");
	}

	@Override
	public void onRequestSuccResult(int requestCode, Object object)
	{
		switch (requestCode)
		{
			// Request 0 is the isUserHaveMeilidan call; caching its bean lets the next question
			// skip the request.
			case 0:
				danganBean = (DanganBean)object;
				MeilisheSP.setDanganBean(danganBean, MeilisheSP.getUserLoginInfo().getUserid());
				goToConsultAction();
				break;
	
			default:
				break;
		}
	}

	@Override
	public void onRequestFailureResult(int requestCode, int statusCode, String statusMsg)
	{
		switch (requestCode)
		{
			case 0:
				// Status 100 hands the typed question to the add screen, whose RESULT_OK under
				// code 22 resumes in goToConsultAction.
				if (statusCode == 100)
				{
					XunMeiJumpMg.getInstance().jumpToAddActreeAty(this, 
							quickquestionEidt.getText().toString(),
							R.string.woyaotiwen, 1, 22);
				}
				else
				{
					showToast("statusMsg:"+statusMsg);
				}
				break;
	
			default:
				break;
		}
	}

	@Override
	public void onRequestErrResult(int requestCode, int errCode, String errMsg)
	{
		showToast("errMsg:"+errMsg);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Any other code, or a result other than RESULT_OK, leaves the form open with its text.
		if (requestCode == 11 && resultCode == Activity.RESULT_OK)
		{
			isUserHaveMeilidanyan();
		}
		else if (requestCode == 22 && resultCode == Activity.RESULT_OK)
		{
			goToConsultAction();
		}
	}
	
	private void isUserHaveMeilidanyan()
	{
		danganBean = MeilisheSP.getDanganBean(MeilisheSP.getUserLoginInfo().getUserid());
		if (danganBean != null)
		{
			goToConsultAction();
			onBackPressed();
		}
		else
		{
			isUserHaveMeilidanAction();
		}
	}
	
	private void isUserHaveMeilidanAction()
	{
		mRequestInvoker.invokeAsyncRequest(0, mXunmeiI.isUserHaveMeilidan(MeilisheSP.getUserLoginInfo().getUserid()));
	}
	
	private void goToConsultAction()
	{
		// Only an empty target id is replaced, so an id passed in the intent takes priority.
		if(TextUtils.isEmpty(curChatUserId))
		{
			curChatUserId=IMDbHelper.getSingleton().getQuickQuestionInfoId();
		}
		ChatJumpToManage.getInstance().jumpToChatActivity(
				QuickquestionAty.this, R.string.xunmei,
				curChatUserId,
				quickquestionEidt.getText().toString(), mChatType, true);
		
		onBackPressed();
	}
}
