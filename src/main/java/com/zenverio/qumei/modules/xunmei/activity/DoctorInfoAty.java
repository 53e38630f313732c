/*
 * Shows one doctor's profile, fetched for the doc_id carried by the launching Intent, and lets the
 * user follow or like the doctor, open a chat, call customer service and switch between two bottom
 * tabs. Each request goes through one AfmHttpRequestInvoker under a numeric code: 15 loads the
 * profile, 16 follows and 17 likes. Results come back through the AfmHttpRequestListener
 * callbacks, which branch on that code. A successful load stores the bean in info, and the follow,
 * like and chat actions read it, so they do nothing until it arrives. The index field remembers
 * which tab is highlighted, so switching tabs can un-highlight the old one.
 */
package com.zenverio.qumei.modules.xunmei.activity;

import afm.action.AfmHttpRequestInvoker;
import afm.activity.AfmActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import afm.listener.AfmHttpRequestListener;
import afm.widget.FullScreenListView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenverio.qumei.R;
import com.zenverio.qumei.activity.LoginAty;
import com.zenverio.qumei.dao.QuMeiDao;
import com.zenverio.qumei.modules.chat.utils.ChatJumpToManage;
import com.zenverio.qumei.modules.meiquan.inf.BeautyCircleHttpI;
import com.zenverio.qumei.modules.xunmei.adapter.MingDoctorInfoSCListVAdapter;
import com.zenverio.qumei.modules.xunmei.bean.DoctorInfoBean;
import com.zenverio.qumei.modules.xunmei.inf.XunmeiI;
import com.zenverio.qumei.modules.xunmei.utils.XunMeiJumpMg;
import com.zenverio.qumei.utils.MeilisheSP;
import com.zenverio.qumei.utils.MeilisheUtils;

/** 
 * 医生信息界面
 */
public class DoctorInfoAty extends AfmActivity implements AfmHttpRequestListener{

	private AfmHttpRequestInvoker mRequestInvoker;
	private XunmeiI mXunmeiI;
	private BeautyCircleHttpI mBeautyCircleHttpI;
	
	private ImageView miv1_faceimg;
	private TextView mtv2_docname,mtv3_zc,mtv4_guanzhu,mtv4_gznum,
					 mtv5_zannum,mtv6_doc_adept,mtv7_hosp_note,
					 mtv8_practice_num;
	private LinearLayout mll4_gz,mll5_zan;
	private Drawable mDrawableGz,mDrawableZan;

	//咨询师信息
	private RelativeLayout mzxs_rl;
	private ImageView mzxs_iv_face1,mzxs_iv_honormore4,mzxs_iv_tel5,mzxs_iv_im6;
	private TextView mzxs_tv_name2,mzxs_tv_honor3;
	private FullScreenListView mzxs_lv_honor3;

	//底部tab控件
	private TextView mtab2tv,mtab3tv;
	//底部tab内容区
	private Long doc_id;//医生id
	private RelativeLayout mtab2_ll;
	private LinearLayout mtab3_ll;
	private FullScreenListView mtab2_ll_lv_dochonor;
	private TextView mtab2_ll_tv_years,mtab2_ll_tv_workyears,mtab3_ll_tv_description;
	private MingDoctorInfoSCListVAdapter mdoctorInfoSCListVAdapter;
	
	/**
	 * Holds 2 or 3, the tab that is currently highlighted. clearStatus resets only the tab it
	 * names, so it must match what is on screen.
	 */
	private int index = 2;//初始化为2，选中第一项
	private DoctorInfoBean info;

	@Override
	public int onCreateView(Bundle savedInstanceState) {
		return R.layout.aty_xm_doctorinfo;
	}

	/**
	 * doc_id falls back to 0 when the Intent has no "doc_id" extra, and that 0 is then sent in the
	 * profile request.
	 */
	@Override
	public void findViews() {
		//获取Intent参数
		doc_id = this.getIntent().getLongExtra("doc_id", 0);
		
		this.setTitle(R.string.doctor_details);
		
		miv1_faceimg = (ImageView)findViewById(R.id.aty_xm_doctorinfo_iv1_faceing);
		mtv2_docname = (TextView)findViewById(R.id.aty_xm_doctorinfo_tv2_doc_name);
		mtv3_zc = (TextView)findViewById(R.id.aty_xm_doctorinfo_tv3_zc);
		mtv4_guanzhu = (TextView)findViewById(R.id.aty_xm_doctorinfo_tv4_guanzhu);
		mtv4_gznum = (TextView)findViewById(R.id.aty_xm_doctorinfo_tv4_gznum);
		mtv5_zannum = (TextView)findViewById(R.id.aty_xm_doctorinfo_tv5_zannum);
		
		mtv6_doc_adept = (TextView)findViewById(R.id.aty_xm_doctorinfo_tv6_doc_adept); 
		mtv7_hosp_note = (TextView)findViewById(R.id.aty_xm_doctorinfo_tv7_hosp_note);
		mtv8_practice_num = (TextView)findViewById(R.id.aty_xm_doctorinfo_tv8_practice_num);
		
		mzxs_rl = (RelativeLayout)findViewById(R.id.xm_doctorinfo_rl_zxs);
		if(mzxs_rl != null){
			mzxs_rl.setBackgroundColor(this.getResources().getColor(R.color.xm_doctorinfo_zxs));
		}
		
		mzxs_iv_face1 = (ImageView)findViewById(R.id.xm_doctorinfo_zxs_face);
		// The counselor face starts hidden. setCounselorInfo makes it visible only when the loaded
		// profile has a counselor.
		mzxs_iv_face1.setVisibility(View.INVISIBLE);
		
		mzxs_tv_name2 = (TextView)findViewById(R.id.xm_doctorinfo_zxs_name);
		mzxs_tv_honor3 = (TextView)findViewById(R.id.xm_doctorinfo_zxs_honor);
		mzxs_tv_honor3.setTextColor(this.getResources().getColor(R.color.xm_doctorinfo_zxs_honor));
		mzxs_tv_honor3.setVisibility(View.VISIBLE);
		
		mzxs_lv_honor3 = (FullScreenListView)findViewById(R.id.xm_doctorinfo_zxs_honor_list);
		// The full counselor honor list starts collapsed and the one-line summary shows instead.
		// showZxsHonor swaps the two.
		mzxs_lv_honor3.setVisibility(View.GONE);
		
		mzxs_iv_honormore4 = (ImageView)findViewById(R.id.xm_doctorinfo_zxs_honor_more);
		
		mzxs_iv_tel5 = (ImageView)findViewById(R.id.xm_doctorinfo_iv_tel);
		mzxs_iv_im6 = (ImageView)findViewById(R.id.xm_doctorinfo_iv_im);
		
		mtab2tv = (TextView)findViewById(R.id.aty_xm_doctorinfo_tab2_tv);
		mtab3tv = (TextView)findViewById(R.id.aty_xm_doctorinfo_tab3_tv);
		
		mtab2_ll = (RelativeLayout)findViewById(R.id.aty_xm_doctorinfo_tab2_ll);
		mtab3_ll = (LinearLayout)findViewById(R.id.aty_xm_doctorinfo_tab3_ll);
		
		mtab2_ll_lv_dochonor = (FullScreenListView)findViewById(R.id.aty_xm_doctorinfo_tab2_ll_lv);
		mtab2_ll_tv_years = (TextView)findViewById(R.id.aty_xm_doctorinfo_tab2_ll_tv_year);
		mtab2_ll_tv_workyears = (TextView)findViewById(R.id.aty_xm_doctorinfo_tab2_ll_tv);
		mtab3_ll_tv_description = (TextView)findViewById(R.id.aty_xm_doctorinfo_tab3_ll_tv);
	}

	@Override
	public void initObject(int type) {
		
		mRequestInvoker = new AfmHttpRequestInvoker(this);
		
		mXunmeiI = QuMeiDao.getInstance().getXunmeiImpl();
		
		mBeautyCircleHttpI = QuMeiDao.getInstance().getBeautyCircleHttpI();
		
	}

	@Override
	public void loadData(int dataType) {
		// dataType is ignored, so every call re-fetches the profile under code 15. This includes
		// loadData(16) and loadData(17) after a follow or like, which is how the counts refresh.
		mRequestInvoker.invokeAsyncRequest(15, mXunmeiI.getDoctorInfo(doc_id, MeilisheSP.getUserLoginInfo().getUserid()));
	}

	@Override
	public void setViewAdapter() {
		//暂时不用
	}

	@Override
	public void setViewsListener() {
		
		
		this.setOnClickListener(mtab2tv);
		this.setOnClickListener(mtab3tv);
		this.setOnClickListener(R.id.aty_xm_doctorinfo_ll_gz4);
		this.setOnClickListener(R.id.aty_xm_doctorinfo_ll_zan5);
		this.setOnClickListener(mzxs_rl);
		this.setOnClickListener(mzxs_tv_honor3);
		this.setOnClickListener(mzxs_iv_honormore4);
		this.setOnClickListener(mzxs_iv_tel5);
		this.setOnClickListener(mzxs_iv_im6);
	}

	/**
	 * isCanOnClick gates only follow and like. A user who is not logged in is sent to LoginAty
	 * instead of making the request.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onClick(View view, boolean isCanOnClick) {
		
		switch (view.getId()) {
		case R.id.aty_xm_doctorinfo_ll_gz4: //关注功能
			if(isCanOnClick){
			if(MeilisheSP.getUserLoginState()){
				//判断是否登录
				guanziAction();
			}else{
				this.thisJumpToOtherAcitvity(this, LoginAty.class, R.string.kong);
			}
		}
			break;
		case R.id.aty_xm_doctorinfo_ll_zan5: //点赞功能
			if(isCanOnClick){
				if(MeilisheSP.getUserLoginState()){
					//判断是否登录
					zanAction();
				}else{
					this.thisJumpToOtherAcitvity(this, LoginAty.class, R.string.kong);
				}
			}
			break;
			
		case R.id.aty_xm_doctorinfo_tab2_tv: //荣誉与执业年限tab
			// clearStatus must run before index changes. It reads the old value to know which tab
			// to un-highlight. For example, going from tab 2 to tab 3 resets tab 2 and then sets
			// index to 3.
			clearStatus();
			mtab2tv.setBackground(this.getResources().getDrawable(R.drawable.xm_doctorinfo_tabin));
			mtab2tv.setTextColor(this.getResources().getColor(R.color.xm_mingdoctorinfo_tabin));
			mtab2_ll.setVisibility(View.VISIBLE);
			mtab3_ll.setVisibility(View.GONE);
			index = 2;//设置选中座标
			break;
		case R.id.aty_xm_doctorinfo_tab3_tv: //简介tab
			clearStatus();
			mtab3tv.setBackground(this.getResources().getDrawable(R.drawable.xm_doctorinfo_tabin));
			mtab3tv.setTextColor(this.getResources().getColor(R.color.xm_mingdoctorinfo_tabin));
			
			mtab2_ll.setVisibility(View.GONE);
			mtab3_ll.setVisibility(View.VISIBLE);
			index = 3;//设置选中座标
			break;
			
		// All three views share one handler that toggles between the counselor summary and the
		// full honor list.
		case R.id.xm_doctorinfo_rl_zxs: //点咨询师区域
		case R.id.xm_doctorinfo_zxs_honor: //点咨询师描述背景
		case R.id.xm_doctorinfo_zxs_honor_more: //点咨询师更多光环按钮
			showZxsHonor();
			break;
			
		case R.id.xm_doctorinfo_iv_im: //点击IM消息，跳转聊天界面
			// info stays null until the code-15 request succeeds, so taps before then are ignored.
			if(info != null)
				goToConsultAction(info.getDoc_hx());
			break;
			
		case R.id.xm_doctorinfo_iv_tel: //点击拨打客服电话
			XunMeiJumpMg.getInstance().jumpToKeFuTel(this);
			break;

		default:
			break;
		}
		
	}
	
	//刷新数据
	private void refreshDoctorInfoView(DoctorInfoBean info){
		
		// An empty face URL leaves whatever image the layout already shows.
		if(!TextUtils.isEmpty(info.getFaceimg()))
			ImageLoader.getInstance().displayImage(info.getFaceimg(), miv1_faceimg, MeilisheUtils.getDoctorInfoHeadImgOptions(this));
		
		mtv2_docname.setText(info.getDoc_name() == null ? "" : info.getDoc_name());
		mtv3_zc.setText(info.getDoc_zc() == null ? "" : info.getDoc_zc());
		
		//设置关注
		setGuanzhu(info);
		
		//设置赞
		setZan(info);
		
		//处理擅长
		if(info.getDoc_sc() == null || "".equals(info.getDoc_sc())){
			// INVISIBLE rather than GONE keeps the specialty row's space in the layout.
			this.mtv6_doc_adept.setVisibility(View.INVISIBLE);
		}else{
			this.mtv6_doc_adept.setText(info.getDoc_sc());
		}
		
		//处理执业证书
		if(!(info.getPractice_num() == null || "".equals(info.getPractice_num()))){
			mtv8_practice_num.setText(String.format(this.getResources().getString(R.string.zhiyezhengshu_number),
					info.getPractice_num()));
		}
		
		//处理院执照说明
		mtv7_hosp_note.setText(info.getHosp_note());
		
		//处理咨询师
		setCounselorInfo(info);
		
		// setCounselorInfo, called just above, may have assigned this field too. After this line
		// the field holds the doctor-honor adapter, while the counselor list keeps the adapter it
		// was given.
		mdoctorInfoSCListVAdapter = new MingDoctorInfoSCListVAdapter(this, info.getDoc_honor(), 15.0f, R.color.guanzhu_un, false);
		mtab2_ll_lv_dochonor.setAdapter(mdoctorInfoSCListVAdapter);
		
		//处理执业年限
		if(info.getWork_years() == null || "".equals(info.getWork_years())){
			mtab2_ll_tv_years.setVisibility(View.GONE);
		}else{
			mtab2_ll_tv_workyears.setText(info.getWork_years() + "年");
		}
		
		//处理描述
		if(info.getDescription() == null || "".equals(info.getDescription())){
			mtab3_ll_tv_description.setText("暂无信息");
		}else{
			mtab3_ll_tv_description.setText(info.getDescription());
		}
		
		// The intro content stays shown only while its tab is the highlighted one.
		mtab3_ll.setVisibility(index == 3 ? View.VISIBLE : View.GONE);
	}
	
	//处理咨询师
	private void setCounselorInfo(DoctorInfoBean info){
		// A have_zxs of 0 hides the counselor views with INVISIBLE so their space is kept. Any
		// other value is treated as having a counselor, and getZxs() is then read.
		if(info.getHave_zxs() == 0){ //0.没有咨询师
			mzxs_iv_face1.setVisibility(View.INVISIBLE);
			mzxs_tv_name2.setVisibility(View.INVISIBLE);
			mzxs_tv_honor3.setVisibility(View.INVISIBLE);
			mzxs_iv_honormore4.setVisibility(View.INVISIBLE);
			
		}else{//有咨询师
			mzxs_iv_face1.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(info.getZxs().getZxs_image()))
				ImageLoader.getInstance().displayImage(info.getZxs().getZxs_image(), mzxs_iv_face1, MeilisheUtils.getZXSHeadImgOptions(this));
			mzxs_tv_name2.setText(info.getZxs().getZxs_name());
			
			// A null or empty honor list, or an empty first entry, leaves the summary text and the
			// list adapter untouched.
			if(info.getZxs().getZxs_honor() == null || info.getZxs().getZxs_honor().size() == 0
					|| "".equals(info.getZxs().getZxs_honor().get(0))){
			}else{
				// The first honor is the collapsed one-line summary. The whole list goes into the
				// list view, which stays hidden until toggled.
				mzxs_tv_honor3.setText(info.getZxs().getZxs_honor().get(0));
				
				mdoctorInfoSCListVAdapter = new MingDoctorInfoSCListVAdapter(this, info.getZxs().getZxs_honor(), 12.0f, R.color.xm_doctorinfo_zxs_honor, false);
				mzxs_lv_honor3.setAdapter(mdoctorInfoSCListVAdapter);
				mzxs_lv_honor3.setVisibility(View.GONE);

			}
			
			// The expand arrow appears only with two or more honors. A single honor gives GONE
			// because the summary already shows it.
			if(info.getZxs().getZxs_honor() == null || info.getZxs().getZxs_honor().size() <= 1){
				mzxs_iv_honormore4.setVisibility(View.GONE);
			}else{
				mzxs_iv_honormore4.setVisibility(View.VISIBLE);
			}
		}
	}
	
	//设置关注
	private void setGuanzhu(DoctorInfoBean info){
		
		// Status 0 and 2 both render the unfollowed text and icon. Status 1 renders "已关注" with no
		// icon and a highlight color. Other values leave the text as it was.
		if(info.getIsatt() == 0 || info.getIsatt() == 2){ //0.没关注
			mtv4_guanzhu.setText("关注");
			mDrawableGz = this.getResources().getDrawable(R.drawable.guanzhu_bg);
			// setCompoundDrawables draws with the bounds it is given, so they are set to the
			// drawable's minimum size first.
			mDrawableGz.setBounds(0, 0, mDrawableGz.getMinimumWidth(), mDrawableGz.getMinimumHeight());
		}else if(info.getIsatt() == 1){ //1.已关注
			mtv4_guanzhu.setText("已关注");
			mDrawableGz = null;
			mtv4_guanzhu.setTextColor(this.getResources().getColor(R.color.guanzhu_in));
		}
		mtv4_guanzhu.setCompoundDrawables(mDrawableGz, null, null, null);
		// Appending "" turns the count into text before it is shown.
		mtv4_gznum.setText(info.getAtt_num()+"");
	}
	
	//设置赞
	private void setZan(DoctorInfoBean info){
		// A status of 0 or 2 shows the unliked icon and 1 shows the liked icon.
		if(info.getIszan() == 0){ //0.没有赞过
			mDrawableZan = this.getResources().getDrawable(R.drawable.zan_unbg);
		}else if(info.getIszan() == 1){ //1.已经赞过
			mDrawableZan = this.getResources().getDrawable(R.drawable.zan_bg);
		}else if(info.getIszan() == 2){
			mDrawableZan = this.getResources().getDrawable(R.drawable.zan_unbg);
		}
		mtv5_zannum.setText(info.getZan_num()+"");
		// Bounds are set explicitly because setCompoundDrawables uses them as given.
		mDrawableZan.setBounds(0, 0, mDrawableZan.getMinimumWidth(), mDrawableZan.getMinimumHeight());
		mtv5_zannum.setCompoundDrawables(mDrawableZan, null, null, null);
	}
	
	//展开或关闭咨询师简介
	private void showZxsHonor(){
		// The list's visibility is the toggle state. GONE means collapsed, so the tap expands it
		// and switches the arrow to its close image, and the reverse collapses it.
		if(mzxs_lv_honor3.getVisibility() == View.GONE){
			mzxs_tv_honor3.setVisibility(View.GONE);
			mzxs_lv_honor3.setVisibility(View.VISIBLE);
			mzxs_iv_honormore4.setImageResource(R.drawable.xm_icon_more_close);
		}else{
			mzxs_tv_honor3.setVisibility(View.VISIBLE);
			mzxs_lv_honor3.setVisibility(View.GONE);
			mzxs_iv_honormore4.setImageResource(R.drawable.xm_icon_more_show);
		}
	}
	
	//底部导航tab
	@SuppressLint("NewApi")
	private void clearStatus(){
		// Only the tab named by index is reset. Any value other than 2 or 3 resets nothing.
		if(index == 2){
			mtab2tv.setBackground(this.getResources().getDrawable(R.drawable.xm_doctorinfo_tabun));
			mtab2tv.setTextColor(this.getResources().getColor(R.color.xm_mingdoctorinfo_tabun));
			
		}else if(index == 3){
			mtab3tv.setBackground(this.getResources().getDrawable(R.drawable.xm_doctorinfo_tabun));
			mtab3tv.setTextColor(this.getResources().getColor(R.color.xm_mingdoctorinfo_tabun));
			
		}
		
	}

	@Override
	public void onRequestStart(int requestCode) {
		// Codes 15 to 17 all show the same title progress bar, which onRequestFinish hides.
		switch (requestCode) {
		case 15: //获取医生信息
			showTitleProgressBar(R.string.doctor_details);
			break;
		case 16:
			showTitleProgressBar(R.string.doctor_details);
			break;
		case 17:
			showTitleProgressBar(R.string.doctor_details);
			break;

		default:
			break;
		}
		
	}

	@Override
	public void onRequestSuccResult(int requestCode, Object result) {
		switch (requestCode) {
		case 15: //获取医生信息
			// The bean is stored before the view refresh so that follow, like and chat can use it
			// afterwards.
			info = (DoctorInfoBean) result;
			refreshDoctorInfoView(info);
			break;
			
		case 16: //获取关注数据
			showToast("关注成功");
			// RESULT_OK tells the calling screen that the follow state changed.
			this.setResult(Activity.RESULT_OK);//设置需要刷新
			// The argument is ignored, and the profile is re-fetched under code 15 so the follow
			// state and count are redrawn.
			loadData(16);
			break;
		
		case 17: //获取点赞成功
			showToast("点赞成功");
			loadData(17);
			break;

		default:
			break;
		}
		
	}

	@Override
	public void onRequestFailureResult(int requestCode, int statusCode,
			String statusMsg) {
		switch (requestCode) {
		case 16: //获取关注数据
			// Status 208 or 1 is handled like a success: the server message is shown and the
			// profile reloads. Any other failure status is dropped silently.
			if(statusCode == 208 || statusCode == 1){
				showToast(statusMsg);
				this.setResult(Activity.RESULT_OK);//设置需要刷新
				loadData(16);
			}
			break;
		
		case 17: //获取点赞成功
			if(statusCode == 208 || statusCode == 1){
				showToast(statusMsg);
				loadData(17);
			}
			break;

		default:
			break;
		}
		
		
	}

	@Override
	public void onRequestErrResult(int requestCode, int errCode, String errMsg) {
		// Every request code shows the error message the same way.
		showToast(errMsg);
		
	}

	@Override
	public void onRequestFinish(int requestCode) {
		// Codes 15 to 17 each hide the progress bar that onRequestStart showed.
		switch (requestCode) {
		case 15: //获取医生信息
			hideTitleProgressBar();
			break;
		case 16:
			hideTitleProgressBar();
			break;
		case 17:
			hideTitleProgressBar();
			break;

		default:
			break;
		}
		
	}
	
	//为关注设置请求
	private void guanziAction(){
		// The follow target is the profile's user id, not doc_id, so the profile must be loaded
		// first.
		if(info == null) return;
		mRequestInvoker.invokeAsyncRequest(16,
				mBeautyCircleHttpI.guanzhu(MeilisheSP.getUserLoginInfo().getUserid(),info.getUser_id()));
	}
	
	//为点赞设置请求
	private void zanAction(){
		if(info == null) return;
		mRequestInvoker.invokeAsyncRequest(17,
				mBeautyCircleHttpI.zan(MeilisheSP.getUserLoginInfo().getUserid(),info.getUser_id()));
		
	}
	
	//跳转到聊天界面
	private void goToConsultAction(String hx_id){
		// The chat is opened with the doctor's doc_hx id taken from the loaded profile.
		ChatJumpToManage.getInstance().jumpToChatAty(DoctorInfoAty.this, R.string.doctor_details, hx_id, 
				2);
	}

}
