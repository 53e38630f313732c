/*
 * Shows a DanganBean for one user. loadData compares the user id from the launching Intent with
 * the logged-in user's id to pick the data source. Another user's record is always fetched through
 * mXunmeiI and the invoker as request 0. The user's own record comes from MeilisheSP when a stored
 * copy exists, otherwise from the same request. A successful request 0 fills the views and stores
 * the user's own record. Failure status 100 opens AddActreeAty instead. The right title-bar button
 * opens an edit screen, and its RESULT_OK reply reloads the data.
 */
package com.zenverio.qumei.modules.xunmei.activity;

import afm.action.AfmHttpRequestInvoker;
import afm.activity.AfmActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import afm.listener.AfmHttpRequestListener;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenverio.qumei.R;
import com.zenverio.qumei.dao.QuMeiDao;
import com.zenverio.qumei.modules.me.util.MeJumpToManage;
import com.zenverio.qumei.modules.xunmei.bean.DanganBean;
import com.zenverio.qumei.modules.xunmei.inf.XunmeiI;
import com.zenverio.qumei.modules.xunmei.utils.XunMeiJumpMg;
import com.zenverio.qumei.utils.MeilisheSP;
import com.zenverio.qumei.utils.MeilisheUtils;

/**
 * 用户的美丽档案
 * 
 * 
 */
public class ActreeAty extends AfmActivity implements AfmHttpRequestListener {

 	/**
 	 * Built with this activity, which implements the request callbacks below.
 	 */
 	private AfmHttpRequestInvoker mRequestInvoker;

	private DanganBean danganBean;
	private ImageView iv_touxiang;
	private TextView tv_name;
	private TextView tv_sexandage;
	private TextView tv_info;

	private XunmeiI mXunmeiI;
	private long curUserId;// 当前档案的所属用户

	@Override
	protected void onCreateByIntent(Intent intent, Bundle savedInstanceState) {
		// If the extra is missing, curUserId stays 0, and loadData then treats it as another
		// user's id unless the logged-in id is also 0.
		curUserId = intent.getLongExtra(MeJumpToManage.MeExtraName.uesrId.name(), 0);
	}


	@Override
	public int onCreateView(Bundle savedInstanceState) {
		return R.layout.aty_me_dangan;
	}

	@Override
	public void findViews() {
		setTitle(R.string.meilidangan);
		setRigthBtn(R.string.xiugai, getAfmOnClickListenter());

		iv_touxiang = (ImageView) findViewById(R.id.aty_me_dangan_iv);
		tv_name = (TextView) findViewById(R.id.aty_me_dangan_tv_name);
		tv_sexandage = (TextView) findViewById(R.id.aty_me_dangan_tv_sexandage);
		tv_info = (TextView) findViewById(R.id.aty_me_dangan_tv_info);

	}

	@Override
	public void initObject(int requestType) {
		// isUserHaveMeilidan uses both of these objects, so they must exist before loadData
		// reaches a request.
		mRequestInvoker = new AfmHttpRequestInvoker(this);
		mXunmeiI = QuMeiDao.getInstance().getXunmeiImpl();

	}

	@Override
	public void setViewAdapter() {
	}

	@Override
	public void setViewsListener() {
	}

	@Override
	public void loadData(int requestType) {
 		// 初始化头像: the file carries no picture, so another user's file shows the empty one
		String faceimg = curUserId == MeilisheSP.getUserInfo().getUserid() ? MeilisheSP.getUserInfo().getFaceimg() : null;

		ImageLoader.getInstance().displayImage(faceimg, iv_touxiang,
				MeilisheUtils.getDanganHeadImgOptions(this));

		// For another user the edit button is hidden and the record is always requested; it is
		// never read from or written to MeilisheSP.
		if (curUserId != MeilisheSP.getUserInfo().getUserid()) {
			hideRigthBtn();
			isUserHaveMeilidan(curUserId);
		} else {
			// For the user's own record, a stored copy keyed by the login user's id saves a
			// request; only a null result falls through to the server query.
			danganBean = MeilisheSP.getDanganBean(MeilisheSP
					.getUserLoginInfo().getUserid());
			if (danganBean == null) {
				isUserHaveMeilidan(curUserId);
			} else {
				setViewData(danganBean);
			}
		}
	}

	@Override
	public void onClick(View view, boolean isRepeatedClick) {
		// Only the right title button is handled; the 211 passed here must match the check in
		// onActivityResult so a saved edit triggers a reload.
		if (view.getId() == getAppTitleBar().getRigthBtnId()) {
			XunMeiJumpMg.getInstance().jumpToAddActreeAty(this, "",
					R.string.meilidangan, 2, 211);
		} 
	}

	private void isUserHaveMeilidan(long userid) {
		// Request code 0 is the only code the success and failure callbacks act on; its result is
		// cast to DanganBean in onRequestSuccResult.
		mRequestInvoker.invokeAsyncRequest(0,
				mXunmeiI.isUserHaveMeilidan(userid));
	}

	@Override
	public void onRequestStart(int requestCode) {
		Log.i("开始执行请求", requestCode + "");
	}


	@Override
	public void onRequestSuccResult(int requestCode, Object t) {
		switch (requestCode) {
		// 获取账户档案
		case 0:
			danganBean = (DanganBean)t;
			// Only the user's own record is stored, so viewing another user never overwrites the
			// stored copy.
			if (curUserId == MeilisheSP.getUserInfo().getUserid()) {
				MeilisheSP.setDanganBean(danganBean,
						MeilisheSP.getUserLoginInfo().getUserid());
			}
			setViewData(danganBean);
			break;

		}
	}


	@Override
	public void onRequestFailureResult(int requestCode, int statusCode,
			String statusMsg) {
		switch (requestCode) {
		case 0:
			// For request 0, status 100 opens AddActreeAty and then onBackPressed closes this
			// screen; any other status only shows the message.
			if (statusCode == 100) {
				thisJumpToOtherAcitvity(this, AddActreeAty.class,
						R.string.meilidangan);
				onBackPressed();
			} else {
				showToast("statusMsg:" + statusMsg);
			}
		}
	}


	@Override
	public void onRequestErrResult(int requestCode, int errCode, String errMsg) {
		// Errors for any request code only show a toast; the views keep what they already show.
		showToast("errMsg:" + errMsg);
	}


	@Override
	public void onRequestFinish(int requestCode) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 211 is the code given to jumpToAddActreeAty in onClick; loadData ignores its argument
		// and, for the user's own record, reads the stored copy first if one exists.
		if (requestCode == 211

		&& resultCode == RESULT_OK) {
			loadData(1);
		}
	}

	/**
	 * 设置界面
	 * 
	 * @param danganBean
	 */
	public void setViewData(DanganBean danganBean) {
		// 初始化信息
		if (danganBean != null) {
				// Reached only for a non-null bean; a null bean leaves every view unchanged.
				tv_name.setText(danganBean.getUser());
				String sex = danganBean.getSex();
				// "1" maps to 女 and "2" to 男; any other value is formatted unchanged, and a null
				// prints as "null".
				if ("1".equals(sex)) {
					sex="女";
				}else if ("2".equals(sex)) {
					sex="男";
				}
				tv_sexandage.setText(String.format(getResources().getString(
						R.string.dangan_sexandage), sex, danganBean
						.getBirthday()));
				// Appending "" turns a null content into the text "null" rather than passing null
				// to setText.
				tv_info.setText(danganBean.getContent()+"");

		}
	}
}
