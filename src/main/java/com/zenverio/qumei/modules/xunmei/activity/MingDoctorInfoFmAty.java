/*
 * Shows one doctor's profile screen. Loading sends request 15 with the doctor id from the starting
 * intent and the logged-in user id, and the result fills the header, the counselor block and three
 * tab fragments. Follow and like taps send requests 16 and 17, but a logged-out user is sent to
 * login first with codes 11 and 12, and a RESULT_OK from login replays the action in
 * onActivityResult. After follow or like, the profile is fetched again and RESULT_OK is set for
 * the caller. The three fragments share one container, and showFm keeps only the one at
 * currentFmTab visible.
 */
package com.zenverio.qumei.modules.xunmei.activity;

import afm.action.AfmHttpRequestInvoker;
import afm.activity.AfmFragmentActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import afm.listener.AfmHttpRequestListener;
import afm.widget.FullScreenListView;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenverio.qumei.R;
import com.zenverio.qumei.dao.QuMeiDao;
import com.zenverio.qumei.modules.chat.utils.ChatJumpToManage;
import com.zenverio.qumei.modules.meiquan.inf.BeautyCircleHttpI;
import com.zenverio.qumei.modules.xunmei.adapter.MingDoctorInfoSCListVAdapter;
import com.zenverio.qumei.modules.xunmei.bean.MingDoctorInfoBean;
import com.zenverio.qumei.modules.xunmei.fragment.MingDoctorInfoCG1;
import com.zenverio.qumei.modules.xunmei.fragment.MingDoctorInfoJJ3;
import com.zenverio.qumei.modules.xunmei.fragment.MingDoctorInfoRY2;
import com.zenverio.qumei.modules.xunmei.inf.XunmeiI;
import com.zenverio.qumei.modules.xunmei.utils.XunMeiJumpMg;
import com.zenverio.qumei.utils.MeilisheJumpMg;
import com.zenverio.qumei.utils.MeilisheSP;
import com.zenverio.qumei.utils.MeilisheUtils;

import java.util.ArrayList;
import java.util.List;

public class MingDoctorInfoFmAty extends AfmFragmentActivity implements AfmHttpRequestListener {

	private AfmHttpRequestInvoker mRequestInvoker;
	private XunmeiI mXunmeiI;
	private BeautyCircleHttpI mBeautyCircleHttpI;
	/**
	 * Last profile returned by request 15. It stays null until that arrives, and while it is null
	 * the follow, like and chat actions do nothing.
	 */
	private MingDoctorInfoBean info;
	private List<Fragment> mfragments;
	private FragmentTransaction mft;//可以动态加入布局的类
	/**
	 * Tag positions match the indexes of mfragments and mtvBtntiews. The first tag is also used to
	 * tell whether the fragments were restored after the screen was recreated.
	 */
	private static final String[] FM_TAGS = { "ming_doctor_cg", "ming_doctor_ry", "ming_doctor_jj" };
	private TextView[] mtvBtntiews;//fm的tab页面切换标题
	private Drawable mDrawableGz;
	private Drawable mDrawableZan;
	/**
	 * Index of the visible tab, from 0 to 2, written only by showFm. onStart and onStop use it to
	 * pick which fragment to forward to.
	 */
	private int currentFmTab = 0;

	private TextView mtab1tv,mtab2tv,mtab3tv;
	private TextView mtv1_docname,mtv2_zc,mtv4_gz,mtv4_gznum,mtv5_zannum,mtv8_practice_num;
	private ImageView miv3_faceimg;
	private TextView mzxs_tv_name2,mzxs_tv_honor3,mtv7_hosp_note;
	private ImageView mzxs_iv_face1,mzxs_iv_honormore4,mzxs_iv_tel5,mzxs_iv_im6;
	private FullScreenListView mzxs_lv_honor3;
	private LinearLayout mll4_gz,mll5_zan;
	private RelativeLayout mzxs_rl;
	private MingDoctorInfoSCListVAdapter mdoctorInfoSCListVAdapter;
	private ListView mlv6;


	/**
	 * Falls back to 0 when the starting intent has no "doc_id" extra, and that value is still sent
	 * in request 15.
	 */
	private Long doc_id;

	@Override
	protected void onCreateByIntent(Intent oIntent) {
		// 接管Create Intent
		doc_id = oIntent.getLongExtra("doc_id", 0);
	}
	
	@Override
	public int onCreateView(Bundle savedInstanceState) {
		return R.layout.aty_xm_mingdoctorinfo;
	}

	@Override
	public void findViews() {
		setTitle(R.string.good_doctor_details);
		mtv1_docname = (TextView)findViewById(R.id.xm_mingdoctorinfo_tv_docname1);
		mtv2_zc = (TextView)findViewById(R.id.xm_mingdoctorinfo_tv_zc2);
		miv3_faceimg = (ImageView)findViewById(R.id.xm_mingdoctorinfo_iv_faceimg3);
		mtv4_gz = (TextView)findViewById(R.id.xm_mingdoctorinfo_tv4_gz);
		mtv4_gznum = (TextView)findViewById(R.id.xm_mingdoctorinfo_tv4_gznum);
		mtv5_zannum = (TextView)findViewById(R.id.xm_mingdoctorinfo_tv5_zannum);
		mlv6 = (ListView)findViewById(R.id.xm_mingdoctorinfo_lv6);
		mtv7_hosp_note = (TextView)findViewById(R.id.xm_mingdoctorinfo_tv7_hosp_note);
		mtv8_practice_num = (TextView)findViewById(R.id.xm_mingdoctorinfo_tv8_practice_num);
		
		//咨询师信息
		mzxs_rl = (RelativeLayout)findViewById(R.id.xm_mingdoctorinfo_rl_zxs);
		if(mzxs_rl!=null){
			mzxs_rl.setBackgroundColor(getResources().getColor(R.color.xm_mingdoctorinfo_zxs));
		}
		
		mzxs_iv_face1 = (ImageView)findViewById(R.id.xm_mingdoctorinfo_zxs_face);
		// The counselor face starts hidden; setCounselorInfo shows it only when the profile has an
		// image URL.
		mzxs_iv_face1.setVisibility(View.INVISIBLE);
		mzxs_tv_name2 = (TextView)findViewById(R.id.xm_doctorinfo_zxs_name);
		mzxs_tv_honor3 = (TextView)findViewById(R.id.xm_doctorinfo_zxs_honor);
		mzxs_tv_honor3.setTextColor(getResources().getColor(R.color.xm_mingdoctorinfo_zxs_honor));
		// The counselor honor starts as a single visible line with the full list collapsed.
		// showZxsHonor switches between the two.
		mzxs_tv_honor3.setVisibility(View.VISIBLE);
		
		mzxs_lv_honor3 = (FullScreenListView)findViewById(R.id.xm_doctorinfo_zxs_honor_list);
		mzxs_lv_honor3.setVisibility(View.GONE);
		
		mzxs_iv_honormore4 = (ImageView)findViewById(R.id.xm_doctorinfo_zxs_honor_more);
		mzxs_iv_tel5 = (ImageView)findViewById(R.id.xm_doctorinfo_iv_tel);
		mzxs_iv_im6 = (ImageView)findViewById(R.id.xm_doctorinfo_iv_im);
				
		
		//tab
		mtab1tv = (TextView)findViewById(R.id.xm_mingdoctorinfo_tab1_tv);
		mtab2tv = (TextView)findViewById(R.id.xm_mingdoctorinfo_tab2_tv);
		mtab3tv = (TextView)findViewById(R.id.xm_mingdoctorinfo_tab3_tv);
		
	}

	/**
	 * Copies the tab TextViews into mtvBtntiews, so findViews must already have set them.
	 * Otherwise showFm would fail on null entries.
	 */
	@SuppressLint("NewApi") @Override
	public void initObject(int type) {
		mRequestInvoker = new AfmHttpRequestInvoker(this);
		mXunmeiI= QuMeiDao.getInstance().getXunmeiImpl();
		mBeautyCircleHttpI=QuMeiDao.getInstance().getBeautyCircleHttpI();
		
		//fm init
		mfragments = new ArrayList<Fragment>();
		mfragments.add(0, new MingDoctorInfoCG1());
		mfragments.add(1, new MingDoctorInfoRY2());
		mfragments.add(2, new MingDoctorInfoJJ3());
		mtvBtntiews = new TextView[3];
		mtvBtntiews[0] = mtab1tv;
		mtvBtntiews[1] = mtab2tv;
		mtvBtntiews[2] = mtab3tv;

		// All three fragments share one container and are added at once, or taken back when the
		// screen is made again. showFm then hides every one except the current tab.
		if (getSupportFragmentManager().findFragmentByTag(FM_TAGS[0]) != null) {
			// After recreation the fragment manager already holds the fragments, so the restored
			// instances replace the new ones. setDoctorEexplain then casts and updates the
			// fragments that are really attached.
			for (int i = 0; i < FM_TAGS.length; i++) {
				mfragments.set(i, getSupportFragmentManager().findFragmentByTag(FM_TAGS[i]));
			}
		} else {
			// On a first start, all three fragments are added in one transaction under their tags
			// so they can be found again after recreation.
			mft = getSupportFragmentManager().beginTransaction();
			mft.add(R.id.xm_mingdoctorinfo_content_layout, mfragments.get(0), FM_TAGS[0])
			.add(R.id.xm_mingdoctorinfo_content_layout, mfragments.get(1), FM_TAGS[1])
			.add(R.id.xm_mingdoctorinfo_content_layout, mfragments.get(2), FM_TAGS[2]).commit();
		}
		showFm(currentFmTab);
	}
	
	@Override
	public void loadData(int dataType) {
		// Each data load fetches the profile again; the result arrives in onRequestSuccResult code
		// 15.
		getMingDoctorInfoAction();
	}

	@Override
	public void setViewAdapter() {
		
	}

	@Override
	public void setViewsListener() {
		
		setOnClickListener(mtab1tv);
		setOnClickListener(mtab2tv);
		setOnClickListener(mtab3tv);
		
		setOnClickListener(R.id.xm_mingdoctorinfo_ll_gz4);
		setOnClickListener(R.id.xm_mingdoctorinfo_ll_zan5);
		setOnClickListener(mzxs_rl);
		setOnClickListener(mzxs_tv_honor3);
		setOnClickListener(mzxs_iv_honormore4);
		setOnClickListener(mzxs_iv_tel5);
		setOnClickListener(mzxs_iv_im6);
	}

	@Override
	public void onClick(View v, boolean isCanOnClick) {
		// isCanOnClick only gates follow and like; tab switching, the honor toggle, chat and phone
		// ignore it.
		switch (v.getId()) {
		case R.id.xm_mingdoctorinfo_tab1_tv:
			showFm(0);
			break;
		case R.id.xm_mingdoctorinfo_tab2_tv:
			showFm(1);
			break;
		case R.id.xm_mingdoctorinfo_tab3_tv:
			showFm(2);
			break;
		case R.id.xm_mingdoctorinfo_ll_gz4:
			if(isCanOnClick){
				if(MeilisheSP.getUserLoginState()){
					guanziAction();
				}else{
					// Request code 11 sends the user to login. onActivityResult matches it and
					// retries the follow when login returns RESULT_OK; code 12 does the same for
					// like.
					MeilisheJumpMg.getInstance().jumpToAtyLogin(MingDoctorInfoFmAty.this, R.string.good_doctor_details, 11);
				}
			}
			break;
		case R.id.xm_mingdoctorinfo_ll_zan5:
			if(isCanOnClick){
				if(MeilisheSP.getUserLoginState()){
					zanAction();
				}else{
					MeilisheJumpMg.getInstance().jumpToAtyLogin(MingDoctorInfoFmAty.this, R.string.good_doctor_details, 12);
				}
			}
			break;
			
		// Tapping the counselor block, the honor line or the more arrow all toggle between one
		// honor and the full list.
		case R.id.xm_mingdoctorinfo_rl_zxs:
		case R.id.xm_doctorinfo_zxs_honor:
		case R.id.xm_doctorinfo_zxs_honor_more:
			showZxsHonor();
			break;
		case R.id.xm_doctorinfo_iv_im:
			if(info!=null){
				goToConsultAction(info.getDoc_hx());
			}
			break;
		case R.id.xm_doctorinfo_iv_tel:
			XunMeiJumpMg.getInstance().jumpToKeFuTel(this);
			break;
			
		default:
			break;
		}
	}

	@Override
	public void onRequestStart(int requestCode) {
		// Codes are 15 for the profile, 16 for follow and 17 for like. All three show the same
		// title progress, which onRequestFinish hides.
		switch (requestCode) {
		case 15:
			showTitleProgressBar(R.string.good_doctor_details);
			break;
		case 16:
			showTitleProgressBar(R.string.good_doctor_details);
			break;
		case 17:
			showTitleProgressBar(R.string.good_doctor_details);
			break;
		}
	}

	@Override
	public void onRequestSuccResult(int requestCode, Object result) {
		switch (requestCode) {
		case 15:
			// Keeps the bean so later follow, like and chat taps can read the user id and chat id
			// from it.
			info = (MingDoctorInfoBean)result;
			refreshMingDoctorInfoView(info);
			break;
		case 16:
			// Fetches the profile again so the follow state and count come from the server.
			// setResult tells the caller the data changed.
			showToast("关注成功");
			getMingDoctorInfoAction();
			setResult(RESULT_OK);
			break;
		case 17:
			showToast("点赞成功");
			getMingDoctorInfoAction();
			setResult(RESULT_OK);
			break;
		}
	}

	@Override
	public void onRequestFailureResult(int requestCode, int statusCode, String statusMsg) {
		switch (requestCode) {
		case 16:
			// Status 208 or 1 is handled like a success: the server's message is shown, the
			// profile is reloaded and RESULT_OK is set. Other failure codes, and any failure of
			// request 15, show nothing.
			if(statusCode==208 || statusCode==1){
				showToast(statusMsg);
				getMingDoctorInfoAction();
				setResult(RESULT_OK);
			}
			break;
		case 17:
			if(statusCode==208 || statusCode==1){
				showToast(statusMsg);
				getMingDoctorInfoAction();
				setResult(RESULT_OK);
			}
			break;
		}
	}

	@Override
	public void onRequestErrResult(int requestCode, int errCode, String errMsg) {
		// Transport errors from any request only show the message; the progress bar is still
		// hidden in onRequestFinish.
		showToast(errMsg);
	}

	@Override
	public void onRequestFinish(int requestCode) {
		switch (requestCode) {
		case 15:
			hideTitleProgressBar();
			break;
		case 16:
			hideTitleProgressBar();
			break;
		case 17:
			hideTitleProgressBar();
			break;
		}
	}
	
	@Override
	protected void onStop() {
		// Only the visible fragment is told to stop, and this happens before the activity's own
		// stop. onStart does the reverse.
		mfragments.get(currentFmTab).onStop();
		super.onStop();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		mfragments.get(currentFmTab).onStart();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return replays an action. For example, code 12 with RESULT_OK calls
		// zanAction, which still returns early if no profile has loaded.
		if(resultCode==RESULT_OK){
			switch (requestCode) {
			case 11:
				guanziAction();
				break;
			case 12:
				zanAction();
				break;
			}
		}
	}
	
	@SuppressLint("NewApi")
	public void showFm(int showTag) {
		 int size = mfragments.size();
		 for (int i = 0; i < size; i++) {  
	            Fragment fragment = mfragments.get(i);  
	            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();  
	            if (showTag == i) {
                    ft.show(fragment);  
                    mtvBtntiews[i].setBackground(
                    		getResources().getDrawable(R.drawable.xm_mingdoctorinfo_tabin));  
                    mtvBtntiews[i].setTextColor(
                    		getResources().getColor(R.color.xm_mingdoctorinfo_tabin));  
                } else {  
                    ft.hide(fragment);  
                    mtvBtntiews[i].setBackground(
                    		getResources().getDrawable(R.drawable.xm_mingdoctorinfo_tabun));  
                    mtvBtntiews[i].setTextColor(
                    		getResources().getColor(R.color.xm_mingdoctorinfo_tabun));  
                }  
                ft.commit();  
	        }   
		 this.currentFmTab = showTag;
	}
	
	
	/**
	* 刷新医生信息
	 */
	private void refreshMingDoctorInfoView(MingDoctorInfoBean info){
		mtv1_docname.setText(info.getDoc_name());
		mtv2_zc.setText(info.getDoc_zc());
		if(!TextUtils.isEmpty(info.getFaceimg())){
			ImageLoader.getInstance().displayImage(info.getFaceimg(), miv3_faceimg, MeilisheUtils.getImgOptions(MingDoctorInfoFmAty.this));
		}
		// The specialty list gets an adapter only when it has entries and the first is not an
		// empty string. Otherwise the list keeps whatever it showed before.
		if(info.getDoc_adept().size() > 0){
			if(!"".equals(info.getDoc_adept().get(0))){
				mdoctorInfoSCListVAdapter = new MingDoctorInfoSCListVAdapter(MingDoctorInfoFmAty.this, info.getDoc_adept(), 13, R.color.guanzhu, true);
				mlv6.setAdapter(mdoctorInfoSCListVAdapter);
			}
		}
		// The practice number is formatted into the certificate string only when it is neither
		// null nor empty. Otherwise the text view is left unchanged.
		if(info.getPractice_num()!=null){
			if(!"".equals(info.getPractice_num())){
				mtv8_practice_num.setText(String.format(getResources().getString(R.string.zhiyezhengshu_number), info.getPractice_num()));
			}
		}
		
		mtv7_hosp_note.setText(info.getHosp_note());
		
		setGuanzhu(info);
		
		setZan(info);
		
		setCounselorInfo(info);
		
		setDoctorEexplain(info);
		
	}
	
	/**
	 * 关注
	 * @description 
	 * @param info 
	 * void
	 */
	private void setGuanzhu(MingDoctorInfoBean info){
		// An isatt of 0 or 2 shows the follow label with an icon, and 1 shows the followed label
		// with no icon and the highlight colour. Any other value reuses the drawable kept in
		// mDrawableGz from the previous refresh.
		if(info.getIsatt()==0 || info.getIsatt()==2){
			mtv4_gz.setText("关注");
			mDrawableGz = getResources().getDrawable(R.drawable.guanzhu_bg);
			mDrawableGz.setBounds(0, 0, mDrawableGz.getMinimumWidth(), mDrawableGz.getMinimumHeight());
		}else if(info.getIsatt()==1){
			mtv4_gz.setText("已关注");
			mDrawableGz = null;
			mtv4_gz.setTextColor(getResources().getColor(R.color.guanzhu_in));
		}
		mtv4_gz.setCompoundDrawables(mDrawableGz, null, null, null);
		mtv4_gznum.setText(info.getAttnum()+"");
		
	}
	
	/**
	 * 赞
	 * @description 
	 * @param info 
	 * void
	 */
	private void setZan(MingDoctorInfoBean info){
		// An iszan of 0 or 2 shows the un-liked icon and 1 shows the liked icon. Any other value
		// keeps the drawable from the previous refresh.
		if(info.getIszan()==0){
			mDrawableZan = getResources().getDrawable(R.drawable.zan_unbg);
		}else if(info.getIszan()==1){
			mDrawableZan = getResources().getDrawable(R.drawable.zan_bg);
		}else if(info.getIszan()==2){
			mDrawableZan = getResources().getDrawable(R.drawable.zan_unbg);
		}
		mtv5_zannum.setText(info.getZan_num()+"");
		// setCompoundDrawables draws using the drawable's bounds, so bounds are set to its minimum
		// size first.
		mDrawableZan.setBounds(0, 0, mDrawableZan.getMinimumWidth(), mDrawableZan.getMinimumHeight());
		mtv5_zannum.setCompoundDrawables(mDrawableZan, null, null, null);
	}
	
	/**
	 * 咨询师
	 * @description 
	 * @param info
	 * void
	 */
	private void setCounselorInfo(MingDoctorInfoBean info){
		if(info.getHave_zxs()==0){//是否有咨询师  1：有 0：无
			mzxs_iv_face1.setVisibility(View.INVISIBLE);
			mzxs_tv_name2.setVisibility(View.INVISIBLE);
			mzxs_tv_honor3.setVisibility(View.GONE);
			mzxs_lv_honor3.setVisibility(View.GONE);
			mzxs_iv_honormore4.setVisibility(View.GONE);
		}else{
			// The counselor face becomes visible only when an image URL is present.
			if(!TextUtils.isEmpty(info.getZxs().getZxs_image())){
				mzxs_iv_face1.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(info.getZxs().getZxs_image(), 
						mzxs_iv_face1, MeilisheUtils.getZXSHeadImgOptions(this));
			}
			
			mzxs_tv_name2.setText(info.getZxs().getZxs_name());
			// The first honor goes into the single-line text, and the full list feeds the
			// collapsed list that showZxsHonor can expand.
			if(info.getZxs().getZxs_honor()!=null && !info.getZxs().getZxs_honor().isEmpty()){
				if(!"".equals(info.getZxs().getZxs_honor().get(0))){
					mzxs_tv_honor3.setText(info.getZxs().getZxs_honor().get(0));
					mdoctorInfoSCListVAdapter = new MingDoctorInfoSCListVAdapter(MingDoctorInfoFmAty.this, 
							info.getZxs().getZxs_honor(), 12, R.color.xm_mingdoctorinfo_zxs_honor, false);
					mzxs_lv_honor3.setAdapter(mdoctorInfoSCListVAdapter);
					mzxs_lv_honor3.setVisibility(View.GONE);
				}
			}
			
			// The more arrow appears only when there are at least two honors. With one honor, the
			// single line already shows everything.
			if(info.getZxs().getZxs_honor()!=null && info.getZxs().getZxs_honor().size()>1){
				mzxs_iv_honormore4.setVisibility(View.VISIBLE);
			}else{
				mzxs_iv_honormore4.setVisibility(View.GONE);
			}
		}
		
	}
	
	private void showZxsHonor(){
		// Uses the list's visibility as the toggle state and swaps the arrow icon to match.
		if(mzxs_lv_honor3.getVisibility()==View.GONE){
			mzxs_tv_honor3.setVisibility(View.GONE);
			mzxs_lv_honor3.setVisibility(View.VISIBLE);
			mzxs_iv_honormore4.setImageResource(R.drawable.xm_icon_more_close);
		}else{
			mzxs_tv_honor3.setVisibility(View.VISIBLE);
			mzxs_lv_honor3.setVisibility(View.GONE);
			mzxs_iv_honormore4.setImageResource(R.drawable.xm_icon_more_show);
		}
	}
	/**
	 * 成就、荣誉、简介
	 * @param info
	 */
	private void setDoctorEexplain(MingDoctorInfoBean info){
		((MingDoctorInfoCG1)mfragments.get(0)).refreshData(info.getAchieve());
		((MingDoctorInfoRY2)mfragments.get(1)).refreshData(info.getDoc_honor());
		// The casts rely on the order set in initObject: 0 is achievements, 1 is honors and 2 is
		// the introduction. A null or blank description is replaced with the placeholder text.
		if(info.getDescription()==null || "".equals(info.getDescription().toString().trim())){
			((MingDoctorInfoJJ3)mfragments.get(2)).refreshData("暂无信息");
		}else{
			((MingDoctorInfoJJ3)mfragments.get(2)).refreshData(info.getDescription());
		}
	}
	
	
	
	
	/**
	 * Called on load and after each follow or like outcome, so the screen always shows the
	 * server's current counts and states.
	 */
	private void getMingDoctorInfoAction(){
		mRequestInvoker.invokeAsyncRequest(
			15, mXunmeiI.getMingDoctorInfo(doc_id,
					MeilisheSP.getUserLoginInfo().getUserid()));
	}

	/**
	 * Follows the account behind this profile (info.getUser_id()) using request code 16. It does
	 * nothing until the profile has loaded.
	 */
	private void guanziAction(){
		if(info==null){
			return;
		}
		mRequestInvoker.invokeAsyncRequest(
				16, mBeautyCircleHttpI.guanzhu(MeilisheSP.getUserLoginInfo().getUserid(), info.getUser_id()));
	}
	
	private void zanAction(){
		if(info==null){
			return;
		}
		mRequestInvoker.invokeAsyncRequest(
				17, mBeautyCircleHttpI.zan(MeilisheSP.getUserLoginInfo().getUserid(), info.getUser_id()));
	}
	
	/**
	 * 去图文咨询
	 * @description 
	 * @param hx_id 
	 * void
	 */
	private void goToConsultAction(String hx_id){
		// Opens the chat screen for the doctor's chat id taken from the profile, passing 3 as the
		// final argument.
		ChatJumpToManage.getInstance().jumpToChatAty(MingDoctorInfoFmAty.this, R.string.mingdoctor_details, hx_id, 3);
	}
}
