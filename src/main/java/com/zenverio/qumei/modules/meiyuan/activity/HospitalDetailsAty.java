/*
 * Shows one hospital's details in one of two layouts, chosen by the type passed in the launching
 * intent, and handles follow, consult, map and expert-team actions. onCreateByIntent reads the
 * type and id first, and findViews depends on them to pick the type-specific header, inflate it
 * into mIncludeLlayout and set the title. Request code 0 loads the details; the result is stored
 * in curHospitalDetailsBean and passed to refreshUi, which fills each section. Request code 1
 * toggles following, and its outcome triggers a fresh code-0 load so the follow state and count
 * come from the server. Clicks are ignored until a details load has succeeded.
 */
package com.zenverio.qumei.modules.meiyuan.activity;

import afm.activity.AfmHttpRequestActivity;
import afm.widget.FullScreenListView;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenverio.qumei.R;
import com.zenverio.qumei.activity.LoginAty;
import com.zenverio.qumei.dao.QuMeiDao;
import com.zenverio.qumei.modules.chat.utils.ChatJumpToManage;
import com.zenverio.qumei.modules.meiyuan.adapter.ExpertTeamAdapter;
import com.zenverio.qumei.modules.meiyuan.bean.ExpertTeamBean;
import com.zenverio.qumei.modules.meiyuan.bean.HospitalDetailsBean;
import com.zenverio.qumei.modules.meiyuan.bean.HospitalDetailsImgBean;
import com.zenverio.qumei.modules.meiyuan.inf.BeautyYuanI;
import com.zenverio.qumei.modules.meiyuan.util.BeautyYuanJumpToManage;
import com.zenverio.qumei.modules.meiyuan.widget.CustomListView;
import com.zenverio.qumei.modules.meiyuan.widget.MainSexangleAdapter;
import com.zenverio.qumei.modules.meiyuan.widget.TechnologyHonorWidget;
import com.zenverio.qumei.modules.xunmei.utils.XunMeiJumpMg;
import com.zenverio.qumei.utils.MeilisheSP;
import com.zenverio.qumei.widget.AdvertisingWidget;
import com.zenverio.qumei.widget.GridMenu;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class HospitalDetailsAty extends AfmHttpRequestActivity implements AdapterView.OnItemClickListener {

	/**
	 * Only these two values have branches in findViews, refreshUi and goToConsultAction; the
	 * intent default is COMMON_TYPE.
	 */
	public static class HospitalType {
		public static final int COMMON_TYPE = 1;// 普通医院详情
		public static final int GOOD_TYPE = 2;// 良心医院详情
	}
	
	private int curHospitalType;
	private int curHospitalId;
	/**
	 * Title for the screen and the progress bar; findViews sets it per type.
	 */
	private int curTitleId=R.string.hospital_details;
	
	private BeautyYuanI mBeautyYuanI;
	/**
	 * Latest details from request code 0; null until the first load succeeds, which onClick uses
	 * to ignore taps.
	 */
	private HospitalDetailsBean curHospitalDetailsBean;
	
	private AdvertisingWidget mAdvertisingWidget;//图片展示控件
	private TextView mIntroduceTv;//机构介绍
	private CustomListView mCustomListView;//机构优势项目列表控件
	private MainSexangleAdapter mMainSexangleAdapter;//机构优势项目适配器
	private FullScreenListView mExpertTeamListV;//专家团队
	private TechnologyHonorWidget mTechnologyHonorWidget;// 科技荣誉控件
	private List<ExpertTeamBean> mExpertTeamBeans;
	private ExpertTeamAdapter mExpertTeamAdapter;
	private RelativeLayout expertTeamRLayout; //专家团队RelativeLayout
	private TextView  expertTeamMoreTv;//专家团队更多
	private LinearLayout mIncludeLlayout;
	private TextView mHospitalNameTv,mConsultTv;
	private LinearLayout mGoodHopitalAttentionLayout;
	private TextView mNatureTv,mAddressTv;//机构性质，地址
	private TextView mAttentionTv;//关注数
	private TextView mGoodHopitalAttentionHintTv;
	/**
	 * Follow icon drawable, reloaded and given bounds each time the not-followed state is shown.
	 */
	private Drawable mimg_gz;
	//良心机构-------------------
	private TextView mYearTv;//创建时间
	/**
	 * This and mYearTv are found only in the good-type header, so they are set only for GOOD_TYPE,
	 * and refreshUi writes to them only then.
	 */
	private TextView mDoctorNumTv;//专职医生人数
	
	@Override
	protected void onCreateByIntent(Intent intent, Bundle savedInstanceState) {
		// Defaults to COMMON_TYPE and id 0 when the extras are absent; these must be read before
		// findViews, which branches on the type.
		curHospitalType=intent.getIntExtra(BeautyYuanJumpToManage.BeautyYuanJExtraName.HOSPICTAL_TYPE.name(), HospitalType.COMMON_TYPE);
		curHospitalId=intent.getIntExtra(BeautyYuanJumpToManage.BeautyYuanJExtraName.HOSPICTAL_ID.name(), 0);
	}
	
	@Override
	public int onCreateView(Bundle savedInstanceState) {
		return R.layout.aty_hospital_details_layout;
	}

	@Override
	public void findViews() {
		mAdvertisingWidget=(AdvertisingWidget) findViewById(R.id.aty_hospital_details_advertising_widget);
		mIntroduceTv=(TextView) findViewById(R.id.aty_hospital_details_hospital_introduceTv_tv);
		mCustomListView=(CustomListView) findViewById(R.id.sexangleView);
		mExpertTeamListV=(FullScreenListView) findViewById(R.id.aty_hospital_details_teamofexperts_listv);
		mTechnologyHonorWidget=(TechnologyHonorWidget) findViewById(R.id.aty_hospital_details_teamofexperts_thwidget);
		expertTeamRLayout=(RelativeLayout) findViewById(R.id.aty_hospital_details_teamofexperts);
		expertTeamMoreTv=(TextView) findViewById(R.id.aty_hospital_details_teamofexperts_more_tv);
		
		mIncludeLlayout=(LinearLayout) findViewById(R.id.aty_hospital_details_hospital_include_llayout);
		
		// The inflated header differs by type; the name, consult, follow and hint views below are
		// looked up inside it, so both layouts need those ids.
		View view=null;
		if(curHospitalType==HospitalType.COMMON_TYPE){
			curTitleId=R.string.hospital_details;
			mTechnologyHonorWidget.setVisibility(View.GONE);
			view = LayoutInflater.from(this).inflate(R.layout.aty_hospital_details_hospital_layout, null);
		}else if(curHospitalType==HospitalType.GOOD_TYPE){
			curTitleId=R.string.good_hospital_details;
			mTechnologyHonorWidget.setVisibility(View.VISIBLE);
			view = LayoutInflater.from(this).inflate(R.layout.aty_hospital_details_goodhopital_layout, null);
			mYearTv=(TextView) view.findViewById(R.id.aty_hospital_details_hospital_crateyear_tv);
			mDoctorNumTv=(TextView) view.findViewById(R.id.aty_hospital_details_hospital_doc_zrnum_tv);
		}
		
		setTitle(curTitleId);
		// The nature and address views below are looked up in the whole activity rather than in
		// this header.
		mIncludeLlayout.addView(view);
		
		mHospitalNameTv=(TextView) view.findViewById(R.id.aty_hospital_details_hospital_name);
		mConsultTv=(TextView) view.findViewById(R.id.aty_hospital_details_hospital_consult_tv);
		mGoodHopitalAttentionLayout=(LinearLayout) view.findViewById(R.id.aty_hospital_details_hospital_attention_llayout);
		mNatureTv=(TextView) findViewById(R.id.aty_hospital_details_hospital_nature_tv);
		mAddressTv=(TextView) findViewById(R.id.aty_hospital_details_hospital_address_tv);
		mAttentionTv=(TextView) view.findViewById(R.id.aty_hospital_details_hospital_attention_tv);
		mGoodHopitalAttentionHintTv=(TextView) view.findViewById(R.id.aty_hospital_details_hospital_attention_hint_tv);
	}

	@Override
	public void initObject(int position) {
		mExpertTeamBeans=new ArrayList<ExpertTeamBean>();
		mExpertTeamAdapter=new ExpertTeamAdapter(this, mExpertTeamBeans);
		mBeautyYuanI=QuMeiDao.getInstance().getBeautyYuanImpl();
		// Relies on findViews having already assigned the widget.
		mAdvertisingWidget.setCanBrowseImage(true);
	}

	@Override
	public void loadData(int positon) {
		getHospitalDetailsAction();
	}

	@Override
	public void setViewAdapter() {
		mExpertTeamListV.setAdapter(mExpertTeamAdapter);
	}

	@Override
	public void setViewsListener() {
		setOnClickListener(mGoodHopitalAttentionLayout);
		setOnClickListener(mAttentionTv);
		setOnClickListener(mConsultTv);
		setOnClickListener(mAddressTv);
		setOnClickListener(expertTeamRLayout);
		mExpertTeamListV.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v, boolean isView) {
		if(curHospitalDetailsBean==null)
			return;
		
		// The follow layout only acts on view clicks, and the follow target is the details' user
		// id rather than the hospital id.
		if (mGoodHopitalAttentionLayout!=null && v == mGoodHopitalAttentionLayout && isView) {
			attentionAction(curHospitalDetailsBean.getUser_id());
		}else if (v == mConsultTv) {
			goToConsultAction(curHospitalDetailsBean.getHosp_hx());
		}else if (v == mAddressTv) {
			BeautyYuanJumpToManage.getInstance().jumpToHospitalMapActivity(this, R.string.hospital_details, curHospitalDetailsBean.getCity(), 
					curHospitalDetailsBean.getHosp_name(), curHospitalDetailsBean.getHosp_addr());
		}else if(v==expertTeamRLayout) {
			BeautyYuanJumpToManage.getInstance().jumpToExpertTeamAty(this, R.string.hospital_details, curHospitalDetailsBean.getHosp_id());
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The expert list has no header row, so position indexes mExpertTeamBeans directly;
		// is_famous 0 opens the doctor info screen, and any other value opens
		// jumpToMingDoctorInfoAty.
		ExpertTeamBean expertTeamBean = mExpertTeamBeans.get(position);
		if(expertTeamBean.getIs_famous()==0){
			XunMeiJumpMg.getInstance().jumpToDoctorInfoAty(this, R.string.hospital_details, expertTeamBean.getDoc_id());
		}else{
			XunMeiJumpMg.getInstance().jumpToMingDoctorInfoAty(this, R.string.hospital_details, expertTeamBean.getDoc_id());
		}
		
	}
	

	@Override
	public void onRequestStart(int requestCode) {
		showTitleProgressBar(curTitleId);
	}
	
	@Override
	public void onRequestSuccResult(int requestCode, Object object) {
		if(requestCode==0){
			HospitalDetailsBean hospitalDetailsBean=(HospitalDetailsBean) object;
			// Stored before refreshUi so later clicks use this load's data.
			curHospitalDetailsBean=hospitalDetailsBean;
			refreshUi(curHospitalDetailsBean);
		} else if(requestCode==1){//关注或取消关注
			// After a successful follow request, the details are reloaded so the follow state and
			// count match the server.
			getHospitalDetailsAction();
		}
	}
	
	@Override
	public void onRequestFailureResult(int requestCode, int resultStatus,
			String resultMsg) {
		if(requestCode==1){//关注或取消关注
			// Status 208 or 1 on a follow request is handled like success: RESULT_OK is set for
			// the caller and the details are reloaded; other statuses and request codes show
			// nothing.
			if(resultStatus==208||resultStatus==1){
				setResult(RESULT_OK);
				getHospitalDetailsAction();
			}
		}
		
	}
	

	@Override
	public void onRequestErrResult(int requestCode, int errorStatus,
			String errStr) {
		// Errors for either request code are only shown as a toast.
		showToast(String.valueOf(errStr));
	}
	
	
	
	
	@Override
	public void onRequestFinish(int requestCode) {
		hideTitleProgressBar();
	}
	
	/**
	 * 刷新ui
	 * @param hospitalDetailsBean
	 */
	private void refreshUi(HospitalDetailsBean hospitalDetailsBean){
		dealWithAdvertisingData(hospitalDetailsBean);
		mHospitalNameTv.setText(String.valueOf(hospitalDetailsBean.getHosp_name()));
		// A null hospital type is shown as empty text inside the formatted resource string.
		mNatureTv.setText(String.format(getResources().getString(R.string.hospital_type), 
				hospitalDetailsBean.getHosp_type()==null?"":hospitalDetailsBean.getHosp_type()));
		mIntroduceTv.setText(String.valueOf(hospitalDetailsBean.getDescription()));
		mAddressTv.setText(hospitalDetailsBean.getHosp_addr()==null?"":hospitalDetailsBean.getHosp_addr());
		
		if(curHospitalType==HospitalType.GOOD_TYPE){
			// Year and doctor count are joined with an empty string to make text; these views
			// exist only for GOOD_TYPE.
			mYearTv.setText(hospitalDetailsBean.getYear()+"");
			mDoctorNumTv.setText(hospitalDetailsBean.getDoc_num()+"");
		}
		
		refreshTheAttentionUi(hospitalDetailsBean);//刷新关注UI
		
		dealWithTechnologyAndHonorData(hospitalDetailsBean);//处理科技荣誉数据

		dealWithfAdvantageData(hospitalDetailsBean.getHosp_adept1());//处理优势项目数据
		
		dealWithExpertTeamData(hospitalDetailsBean);//处理专家团队数据
	}
	
	/**
	 * 刷新关注相关UI
	 * @param hospitalDetailsBean
	 */
	private void refreshTheAttentionUi(HospitalDetailsBean hospitalDetailsBean){
		// isattention 0 shows the follow label with its icon; any other value shows the followed
		// label with no icon.
		if(hospitalDetailsBean.getIsattention()==0){
			mGoodHopitalAttentionHintTv.setText("关注");
			mimg_gz = getResources().getDrawable(R.drawable.guanzhu_bg);
			// setCompoundDrawables draws using the drawable's bounds, so the bounds are set to its
			// minimum size first.
			mimg_gz.setBounds(0, 0, mimg_gz.getMinimumWidth(),
					mimg_gz.getMinimumHeight());
			mGoodHopitalAttentionHintTv.setCompoundDrawables(mimg_gz, null, null, null);
		}else{
			mGoodHopitalAttentionHintTv.setText("已关注");
			mGoodHopitalAttentionHintTv.setCompoundDrawables(null, null, null, null);
		}
		// The count comes from each reload, so a follow changes it only after the reload that
		// follows the follow request.
		mAttentionTv.setText(hospitalDetailsBean.getAttention_num()+"");
	}
	
	
	/**
	 * 处理广告数据
	 * @param hospitalDetailsBean
	 */
	private void dealWithAdvertisingData(HospitalDetailsBean hospitalDetailsBean){
		// Builds one carousel entry per image in server order, with alt as the caption and url as
		// the picture; a null image list leaves the widget unchanged.
		if (hospitalDetailsBean.getImgs() != null) {
			List<AdvertisingWidget.AdvertisingMenu> menus = new ArrayList<AdvertisingWidget.AdvertisingMenu>();
			for (HospitalDetailsImgBean detailsImgBean : hospitalDetailsBean
					.getImgs()) {
				AdvertisingWidget.AdvertisingMenu menu = new AdvertisingWidget.AdvertisingMenu();
				menu.setPicDescribe(detailsImgBean.getAlt());
				menu.setMenuPic(detailsImgBean.getUrl());
				menus.add(menu);
			}
			if (mAdvertisingWidget != null) {
				mAdvertisingWidget.addShowMenu(menus);
			}
		}
	}
	
	/**
	 * 处理优势项目数据
	 * @param adept1
	 */
	private void dealWithfAdvantageData(List<String> adept1){
		if(adept1!=null){
			// Inserts the section title as the first item of the server's own list, so the adapter
			// shows it as the first cell; e.g. [a, b] becomes [title, a, b]. A null list keeps the
			// previous adapter.
			adept1.add(0, "优势项目");
			mMainSexangleAdapter=new MainSexangleAdapter(this, adept1);
			mCustomListView.setDividerHeight(10);
			mCustomListView. setDividerWidth(10);
			mCustomListView.setAdapter(mMainSexangleAdapter);
		}
	}
	
	/**
	 * 专家团队
	 */
	private void dealWithExpertTeamData(HospitalDetailsBean hospitalDetailsBean){
		
		// all_num decides visibility: 0 or less hides the section; 1 to 3 shows it without the
		// more link and disables the header click; above 3, e.g. 5, shows the more link and lets
		// the header open the full team screen.
		if(hospitalDetailsBean.getAll_num()>0){
			expertTeamRLayout.setVisibility(View.VISIBLE);
			if(hospitalDetailsBean.getAll_num()>3){
				expertTeamMoreTv.setVisibility(View.VISIBLE);
				expertTeamRLayout.setEnabled(true);
			}else{
				expertTeamMoreTv.setVisibility(View.GONE);
				expertTeamRLayout.setEnabled(false);
			}
		}else{
			expertTeamRLayout.setVisibility(View.GONE);
		}
		
		// The shown team is replaced as a whole; a null team keeps the previous entries.
		if(hospitalDetailsBean.getTeam()!=null){
			mExpertTeamBeans.clear();
			mExpertTeamBeans.addAll(hospitalDetailsBean.getTeam());
			mExpertTeamAdapter.notifyDataSetChanged();
		}
	}
	

	
	/**
	 * 处理科技荣誉数据
	 * @param hospitalDetailsBean
	 */
	private void dealWithTechnologyAndHonorData(HospitalDetailsBean hospitalDetailsBean){
		// Only the good type shows this widget, since findViews hides it otherwise; each of its
		// two parts refreshes only when its data is non-null.
		if(curHospitalType==HospitalType.GOOD_TYPE){
			if(hospitalDetailsBean.getCutting_edge()!=null){
				mTechnologyHonorWidget.refreshTechnologyData(hospitalDetailsBean.getCutting_edge());
			}
			if(hospitalDetailsBean.getHosp_honor()!=null){
				mTechnologyHonorWidget.refreshHonorData(hospitalDetailsBean.getHosp_honor());
			}
		}
	}
	
	/**
	 * Wraps one name as a GridMenu item and returns it unchanged as the item name.
	 */
	private class StrengthsItem implements GridMenu.OnGridMenuItemAdapter{
		private String StrengthsName;

		public StrengthsItem(String strengthsName) {
			super();
			StrengthsName = strengthsName;
		}

		@Override
		public String getGridMenuItemName() {
			return StrengthsName;
		}
	}
	
	
	/**
	 * 获取医院详情
	 */
	private void getHospitalDetailsAction(){
		// Sends the logged-in user's id along with the hospital id; the third argument is null for
		// COMMON_TYPE and "my" otherwise.
		invokeAsyncRequest(0, mBeautyYuanI.getHospitalDetails(curHospitalId, MeilisheSP
				.getUserLoginInfo().getUserid(), curHospitalType==HospitalType.COMMON_TYPE?null:"my"));
	}
	
	/**
	 * 关注
	 */
	private void attentionAction(long uid){
		// Following needs a logged-in user; otherwise the login screen opens and no request is
		// sent.
		if (MeilisheSP.getUserLoginState()) {
			invokeAsyncRequest(1, QuMeiDao.getInstance()
					.getBeautyCircleHttpI().guanzhu(MeilisheSP.getUserLoginInfo().getUserid(), uid));
		} else {
			thisJumpToOtherAcitvity(HospitalDetailsAty.this, LoginAty.class, R.string.hospital_details);
		}
	}
	
	/**
	 * 去咨询
	 */
	private void goToConsultAction(String hx_id){
		// Opens chat with the hospital's hx id, passing 4 for the common type and 5 for the good
		// type.
		if(curHospitalType==HospitalType.COMMON_TYPE){
			ChatJumpToManage.getInstance().jumpToChatAty(this, R.string.hospital_details, hx_id, 4);
		}else if(curHospitalType==HospitalType.GOOD_TYPE){
			ChatJumpToManage.getInstance().jumpToChatAty(this, R.string.hospital_details, hx_id, 5);
		}
	}
	




}
