/*
 * Shows another user's profile, loaded by the id in the intent, and lets the viewer follow that
 * user, open a chat, or use a one-item popup menu from the title bar. The intent sets otherId and
 * the entry route. loadData then sends request 7, and its success stores the bean, fills the texts
 * and avatar, and picks which of the three action rows is visible. The follow row and the popup
 * both send request 5, and its failure callback, not its success one, switches rows by status
 * code. Both request codes show the title progress bar on start and hide it on finish.
 */
package com.zenverio.qumei.modules.meiquan.ativity;

import afm.activity.AfmHttpRequestActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import afm.widget.AfmPopMenu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenverio.qumei.R;
import com.zenverio.qumei.activity.LoginAty;
import com.zenverio.qumei.dao.QuMeiDao;
import com.zenverio.qumei.modules.chat.utils.ChatJumpToManage;
import com.zenverio.qumei.modules.meiquan.bean.OtherInfoBean;
import com.zenverio.qumei.modules.meiquan.inf.BeautyCircleHttpI;
import com.zenverio.qumei.modules.relation.utils.RelationJumpToManage;
import com.zenverio.qumei.utils.MeilisheSP;
import com.zenverio.qumei.utils.MeilisheUtils;

import java.util.ArrayList;
import java.util.List;

public class FriendDetailInfoAty extends AfmHttpRequestActivity {

	// member objects
	private BeautyCircleHttpI mBeautyCircleHttpI;
	/**
	 * Built once in initObject; the title button that opens it becomes visible only when the
	 * profile reports chat value "1".
	 */
	private AfmPopMenu mRegionPopMenu;

	private ImageView mHeadImgv;
	private TextView mNickNameTv, mSignatureTv, mSexTv, mAreaTv;

	/**
	 * Target user id kept as a string; loadData and request 5 both run it through Long.parseLong,
	 * so it must hold a number.
	 */
	private String otherId;
	/**
	 * Null until request 7 succeeds; the chat row that reads it only becomes visible inside that
	 * same success path.
	 */
	private OtherInfoBean otherInfoBean;
	private RelativeLayout mbtn1_sixin, mbtn2_yanzheng, mbtn3_guanzhu;

	/**
	 * One of the JumpToType values; it decides whether the chat row opens a chat or just goes
	 * back.
	 */
	private int curJumpFromType;

	@Override
	protected void onCreateByIntent(Intent intent, Bundle savedInstanceState) {
		otherId = intent.getStringExtra(RelationJumpToManage.RelationExtraName.uesrId.name());
		// Without this extra the route defaults to JUMP_FROM_POST, so the chat row opens a chat
		// screen.
		curJumpFromType = intent.getIntExtra(RelationJumpToManage.RelationExtraName.jumpType.name(), JumpToType.JUMP_FROM_POST);
	}

	@Override
	public int onCreateView(Bundle savedInstanceState) {
		return R.layout.aty_friend_detail_info_layout;
	}

	@Override
	public void findViews() {
		setTitleAndLeftBtn(R.string.meiquan_xiangxiziliao, R.string.kong, getAfmOnClickListenter());

		// The right button is created now so onClick can match its id, but it stays hidden until
		// refreshUserInfoView sees chat value "1".
		getAppTitleBar().setRigthBtn(R.string.kong, R.drawable.aty_other_info_btn_more_icon, getAfmOnClickListenter());
		getAppTitleBar().hideRigthBtn();

		mHeadImgv = (ImageView) findViewById(R.id.other_info_headimg_imgv);
		mNickNameTv = (TextView) findViewById(R.id.other_info_et_nicheng);
		mSignatureTv = (TextView) findViewById(R.id.other_info_et_qianming);
		mSexTv = (TextView) findViewById(R.id.other_info_et_sex);
		mAreaTv = (TextView) findViewById(R.id.other_info_et_address);
		mbtn3_guanzhu = (RelativeLayout) findViewById(R.id.other_info_rl_gz);
		// All three action rows start hidden; refreshUserInfoView or the request 5 failure handler
		// later reveals one of them.
		mbtn3_guanzhu.setVisibility(View.GONE);
		mbtn2_yanzheng = (RelativeLayout) findViewById(R.id.other_info_rl_yz);
		mbtn2_yanzheng.setVisibility(View.GONE);
		mbtn1_sixin = (RelativeLayout) findViewById(R.id.other_info_rl_sx);
		mbtn1_sixin.setVisibility(View.GONE);
	}

	@Override
	public void initObject(int type) {
		// loadData and both request 5 paths call this interface, so they rely on initObject having
		// run first.
		mBeautyCircleHttpI = QuMeiDao.getInstance().getBeautyCircleHttpI();
		initRegionPopMenu();
	}

	@Override
	public void loadData(int dataType) {
		// request code 7: load the other user's info
		invokeAsyncRequest(7, mBeautyCircleHttpI.getOtherInfo(MeilisheSP.getUserLoginInfo().getUserid(), Long.parseLong(otherId)));

	}

	@SuppressWarnings("deprecation")
	private void refreshUserInfoView(OtherInfoBean otherInfo) {
		// An empty image URL leaves the header image as the layout set it.
		if (!TextUtils.isEmpty(otherInfo.getFaceimg())) {
			ImageLoader.getInstance().displayImage(otherInfo.getFaceimg(), mHeadImgv, MeilisheUtils.getHeadImgOptions(this));
		}

		// Null fields fall back to fixed placeholder text, but an empty non-null string is shown
		// as it is.
		mNickNameTv.setText(otherInfo.getName() == null ? "手机用户" : otherInfo.getName());
		mSignatureTv.setText(otherInfo.getIndivid_sign() == null ? "未填写" : otherInfo.getIndivid_sign());
		mSexTv.setText(otherInfo.getSex() == null ? "未填写" : otherInfo.getSex());
		mAreaTv.setText(otherInfo.getArea() == null ? "未填写" : otherInfo.getArea());

		// The chat value picks the single visible row: "1" shows the private message row and the
		// title menu button, "2" the verification row, "3" the follow row. Any other non-empty
		// value is shown as a toast, and null or empty leaves the rows untouched.
		if (otherInfo.getChat() != null && "1".equals(otherInfo.getChat())) {
			mbtn3_guanzhu.setVisibility(View.GONE);
			mbtn2_yanzheng.setVisibility(View.GONE);
			mbtn1_sixin.setVisibility(View.VISIBLE);
			getAppTitleBar().showRigthBtn();
		} else if (otherInfo.getChat() != null && "2".equals(otherInfo.getChat())) {
			mbtn3_guanzhu.setVisibility(View.GONE);
			mbtn2_yanzheng.setVisibility(View.VISIBLE);
			mbtn1_sixin.setVisibility(View.GONE);
		} else if (otherInfo.getChat() != null && "3".equals(otherInfo.getChat())) {
			mbtn3_guanzhu.setVisibility(View.VISIBLE);
			mbtn2_yanzheng.setVisibility(View.GONE);
			mbtn1_sixin.setVisibility(View.GONE);
		}else if(!TextUtils.isEmpty(otherInfo.getChat())){
			showToast(otherInfo.getChat());
		}
	}

	@Override
	public void setViewAdapter() {

	}

	@Override
	public void setViewsListener() {
		setOnClickListener(mbtn3_guanzhu);
		setOnClickListener(mbtn1_sixin);
	}

	@Override
	public void onClick(View v, boolean isCanOnClick) {
		if (v.getId() == R.id.other_info_rl_gz) {
			// A stored user id of 0 counts as logged out, the same as a false login state, and
			// opens the login screen instead of sending request 5.
			if (MeilisheSP.getUserLoginState() && !"0".equals(Long.toString(MeilisheSP.getUserLoginInfo().getUserid()))) {
				// request code 5: friend request
				invokeAsyncRequest(5, mBeautyCircleHttpI.addfirend(MeilisheSP.getUserLoginInfo().getUserid(), Long.parseLong(otherId)));
			} else {
				thisJumpToOtherAcitvity(this, LoginAty.class, R.string.meiquan_xiangxiziliao);
			}
		} else if (v.getId() == R.id.other_info_rl_sx) {
			// When the screen was opened from a chat, this row just goes back with RESULT_OK.
			// Otherwise it opens a chat with the bean's hx value and request code 100.
			if (curJumpFromType == JumpToType.JUMP_FROM_CHAT) {
				onBackPressed();
			} else {
				ChatJumpToManage.getInstance().jumpToChatActivity(this, R.string.meiquan_xiangxiziliao, otherInfoBean.getHx(), 100);
			}
		} else if (v.getId() == getAppTitleBar().getRigthBtnId()) {
			mRegionPopMenu.showAsDropDownCenter(v);
		}
	}
	
	@Override
	public void onBackPressed() {
		// Every back press reports RESULT_OK to the caller, whichever way the screen is left.
		setResult(Activity.RESULT_OK);
		super.onBackPressed();
	}

	@Override
	public void onRequestStart(int requestCode) {
		switch (requestCode) {
		case 5:
			showTitleProgressBar(R.string.meiquan_xiangxiziliao);
			break;
		case 7:
			showTitleProgressBar(R.string.meiquan_xiangxiziliao);
			break;
		}
	}

	@Override
	public void onRequestSuccResult(int requestCode, Object result) {
		switch (requestCode) {
		case 7:
			otherInfoBean = (OtherInfoBean) result;
			refreshUserInfoView(otherInfoBean);
			break;
		}
	}

	@Override
	public void onRequestFailureResult(int requestCode, int statusCode, String statusMsg) {
		switch (requestCode) {
		case 7:
			showToast(statusMsg);
			break;
		case 5:
			// Request 5 outcomes are told apart by status code. 208 shows the follow row again and
			// hides the title menu button. 1 shows the verification row with a "followed, awaiting
			// verification" toast. Any other code changes nothing.
			if (statusCode == 208) {
				mbtn3_guanzhu.setVisibility(View.VISIBLE);
				mbtn2_yanzheng.setVisibility(View.GONE);
				mbtn1_sixin.setVisibility(View.GONE);
				getAppTitleBar().hideRigthBtn();
				
				showToast(statusMsg);
			} else if (statusCode == 1) {
				mbtn3_guanzhu.setVisibility(View.GONE);
				mbtn2_yanzheng.setVisibility(View.VISIBLE);
				mbtn1_sixin.setVisibility(View.GONE);
				showToast("关注成功，等待验证");
			}
			break;
		}

	}

	@Override
	public void onRequestErrResult(int requestCode, int errCode, String errMsg) {
		// Errors for any request code only show a toast; hiding the progress bar is left to
		// onRequestFinish.
		showToast(errMsg);

	}

	@Override
	public void onRequestFinish(int requestCode) {
		switch (requestCode) {
		case 5:
			hideTitleProgressBar();
			break;
		case 7:
			hideTitleProgressBar();
			break;
		}

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/** 初始化地区弹出菜单 **/
	private void initRegionPopMenu() {
		// Builds a one-entry popup. Its listener sends position 0 through the same login check and
		// request 5 as the follow row, and dismisses the menu for any position.
		List<AfmPopMenu.PopMenuInfo> popMenuInfos = new ArrayList<AfmPopMenu.PopMenuInfo>();
		AfmPopMenu.PopMenuInfo popMenuInfo1 = new AfmPopMenu.PopMenuInfo();
		popMenuInfo1.setPopMenuImg(R.drawable.del_icon);
		
		popMenuInfo1.setPopMenuName("删除好友");
		popMenuInfos.add(popMenuInfo1);
		mRegionPopMenu = new AfmPopMenu(this, popMenuInfos, R.color.black, true);
		mRegionPopMenu.setTextCenter(false);
		mRegionPopMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				switch (position) {
				case 0:
					if (MeilisheSP.getUserLoginState() && !"0".equals(Long.toString(MeilisheSP.getUserLoginInfo().getUserid()))) {
						invokeAsyncRequest(5, mBeautyCircleHttpI.addfirend(MeilisheSP.getUserLoginInfo().getUserid(), Long.parseLong(otherId)));
					} else {
						thisJumpToOtherAcitvity(FriendDetailInfoAty.this, LoginAty.class, R.string.meiquan_xiangxiziliao);
					}
					break;
				}
				mRegionPopMenu.dismiss();
			}
		});
	}

	/**
	 * Route codes passed in the intent's jumpType extra; of these, only JUMP_FROM_CHAT changes the
	 * chat row's behaviour here.
	 */
	public static class JumpToType {
		public static int JUMP_FROM_POST = 0X00;
		public static int JUMP_FROM_CHAT = 0X01;
		public static int JUMP_FROM_RELATIONSHIP = 0X02;
	}

}
