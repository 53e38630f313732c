/*
 * Shows one post with its replies and lets the user like it, reply to the post or to a reply, and
 * share it. loadData starts the post-detail request (type 5) and the first reply page (type 13)
 * together. Every network result comes back through the onRequest callbacks, which switch on those
 * integer types plus 1 for sending a reply and 8 for liking. Tapping a reply target sets the three
 * curReply ids that replyPostAction later sends, so a target must be picked before sending.
 * postDetailBean stays null until type 5 succeeds, and the share, reply-to-post, avatar and like
 * actions need it.
 */
package com.zenverio.qumei.modules.meiquan.ativity;

import afm.action.AfmHttpRequestInvoker;
import afm.activity.AfmHttpRequestActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import afm.othershare.ShareConfig;
import afm.othershare.ShareHelper;
import afm.othershare.ShareType;
import afm.othershare.bean.ShareContent;
import afm.othershare.listener.ShareListener;
import afm.util.AfmActivityJumpManager;
import afm.util.AfmUtils;
import afm.widget.BottomDialogMenu;
import afm.widget.MultiImageView;
import afm.widget.chattool.EditInputBar;
import afm.widget.smilies.SmiliesTextView;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenverio.qumei.R;
import com.zenverio.qumei.activity.LoginAty;
import com.zenverio.qumei.dao.QuMeiDao;
import com.zenverio.qumei.modules.me.util.MeJumpToManage;
import com.zenverio.qumei.modules.meiquan.bean.CirclePostPicBean;
import com.zenverio.qumei.modules.meiquan.bean.PostChildReplyBean;
import com.zenverio.qumei.modules.meiquan.bean.PostDetailBean;
import com.zenverio.qumei.modules.meiquan.bean.PostReplyBean;
import com.zenverio.qumei.modules.meiquan.bean.PostReplyDetailBean;
import com.zenverio.qumei.modules.meiquan.inf.BeautyCircleHttpI;
import com.zenverio.qumei.modules.meiquan.utils.BeautyCircleJumpToManage;
import com.zenverio.qumei.modules.meiquan.widget.PostReplyWidget;
import com.zenverio.qumei.modules.relation.utils.RelationJumpToManage;
import com.zenverio.qumei.utils.MeilisheSP;
import com.zenverio.qumei.utils.MeilisheUtils;
import com.zenverio.qumei.widget.DrawableCenterTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子详细
 */
public class PostDetailsAty extends AfmHttpRequestActivity
	implements EditInputBar.EditInputBarListener,PostReplyWidget.OnPostReplyWidgetListener,PullToRefreshBase.OnRefreshListener2<ScrollView>,
	BottomDialogMenu.OnBottomDialogMenuListener,ShareListener{
/** ----------------VIEW START----------------------- **/
	private EditInputBar mEditInputBar;//底部帖子回复输入框
	/**帖子主题**/
	private SmiliesTextView mTv1title;
	private ImageView mIv2faceimg;
	private TextView mTv3name;
	private TextView mTv4posttime;
	private LinearLayout mLl5zan;
	private TextView mTv5zannum;
	private SmiliesTextView mTv6info;
	private MultiImageView multiiv7pic;
	private DrawableCenterTextView mTv8replyBtn;
	private TextView mTv9lookreplynum;
	/**帖子回复单帖**/
	private PostReplyWidget mPostReplyWidget;
/** ----------------VIEW END----------------------- **/
	
	private PullToRefreshScrollView mRScorllv;

	private BottomDialogMenu mShareMenu;//分享对话框

	/** --------------OBJECT START----------------- **/
	private List<PostReplyBean> postReplyList;
	private AfmHttpRequestInvoker mRequestInvoker;
	private BeautyCircleHttpI mBeautyCircleHttpI;
	private PostDetailBean postDetailBean;
	private ShareHelper mShareHelper;//分享
	/** --------------OBJECT END---------------- **/
	
	/** -----------------BASE DATA START---------------- **/
	private int defultReplyId=0;
	private int curReplyId=defultReplyId;//上一个输入编辑的id
	private int curPostId;//当前帖子id
	/**
	 * These are the three ids replyPostAction sends, in this order. The reply button sets post id,
	 * post id and the post's tid; a reply row sets its pid, fid and tid; a child reply sets its
	 * ppid, its fid and the parent's tid.
	 */
	private int curReplyPostId;//当前点击的回复对象
	private int curReplyPidId;//当前点击的回复对象
	
	/**
	 * Reply pages start at 1. When isRefresh is true the next reply response replaces the list;
	 * when false it is appended, as for a pull-up page.
	 */
	private int defultPape=1;
	private int curPage=defultPape;
	private boolean isRefresh=true;
	/** ----------------BASE DATA END------------------ **/
	@Override
	protected void onCreateByIntent(Intent intent, Bundle saveInstanceState) {
		// The post id is read from the extra keyed by the postId enum name; if the extra is
		// missing, 0 is used and still sent with every request.
		curPostId=intent.getIntExtra(BeautyCircleJumpToManage.BeautyCircleExtraName.postId.name(), 0);
	}

	@Override
	public int onCreateView(Bundle savedInstanceState) {
		return R.layout.aty_meiquan_postdetails_layout;
	}

	@Override
	public void findViews() {
		setTitleAndRigthImgBtn(R.string.detial, R.drawable.mq_share_icon, getAfmOnClickListenter());
		mRScorllv=(PullToRefreshScrollView) findViewById(R.id.aty_mq_postdetails_rscrollv);
		// BOTH enables pull-down (reload page 1) and pull-up (next page). A failed reply-list
		// request narrows this to PULL_FROM_START until a reload or a sent reply sets BOTH again.
		mRScorllv.setMode(PullToRefreshBase.Mode.BOTH);
		mEditInputBar=(EditInputBar) findViewById(R.id.aty_mq_postdetails_editinputbar);
		// Caps reply text at 140 characters.
		mEditInputBar.setAllowinputContentSize(140);
		mTv1title=(SmiliesTextView) findViewById(R.id.aty_mq_postdetails_title_stv);
		mIv2faceimg=(ImageView) findViewById(R.id.aty_mq_postdetails_iv2_faceimg);
		mTv3name=(TextView) findViewById(R.id.aty_mq_postdetails_tv3_name);
		mTv4posttime=(TextView) findViewById(R.id.aty_mq_postdetails_tv4_time);
		mLl5zan=(LinearLayout) findViewById(R.id.aty_mq_postdetails_ll_zan5);
		mTv5zannum=(TextView) findViewById(R.id.aty_mq_postdetails_tv5_zannum);
		mTv6info=(SmiliesTextView) findViewById(R.id.aty_mq_postdetails_info_stv);
		multiiv7pic=(MultiImageView) findViewById(R.id.aty_mq_postdetails_multiiv7_pic);
		mTv8replyBtn=(DrawableCenterTextView) findViewById(R.id.aty_mq_postdetails_tv8_replyBtn);
		mTv9lookreplynum=(TextView) findViewById(R.id.aty_mq_postdetails_tv9_lookreplynum);
		mPostReplyWidget=(PostReplyWidget) findViewById(R.id.aty_meiquan_postdetails_postreply_widget);
	}

	@Override
	public void initObject(int flagId) {
		postReplyList=new ArrayList<PostReplyBean>();
		mRequestInvoker=new AfmHttpRequestInvoker(this);
		mBeautyCircleHttpI=QuMeiDao.getInstance().getBeautyCircleHttpI();
		mShareHelper=ShareHelper.getInstance();
		// The shared helper is given this activity as its listener, so share progress and results
		// arrive in the onShare callbacks below; onDestroy releases it.
		mShareHelper.initShare(this, new ShareConfig.Builder().setWeChatShareAppId("YOUR_WECHAT_APP_ID").setQQAppId("YOUR_QQ_APP_ID").setWeiboAppId("YOUR_WEIBO_APP_ID").create(), this);
		// Label order must match the switch in OnClickBottomDialogMenuItem: indices 0 to 4 are
		// share targets, and index 5 (cancel) matches no case.
		mShareMenu=new BottomDialogMenu(this, new String[]{"微信","朋友圈","QQ好友","QQ空间","新浪微博","取消"}, this);
	}

	@Override
	public void loadData(int dataType) {
		// Both requests start at once and may finish in either order, which is why the reply-list
		// handler checks postDetailBean before writing the counts.
		getPostAction();
		getPostreplyAction();
	}

	@Override
	public void setViewAdapter() {
	}

	@Override
	public void setViewsListener() {
		setOnClickListener(mLl5zan);
		setOnClickListener(mIv2faceimg);
		setOnClickListener(mTv8replyBtn);
		mEditInputBar.setEditInputBarListener(this);
		mPostReplyWidget.setOnPostReplyWidgetListener(this);
		mRScorllv.setOnRefreshListener(this);
		// Tapping the scroll area hides the reply input bar.
		mRScorllv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				mEditInputBar.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onClick(View clickView, boolean isCanOnClick) {
		// The right title button is share. The menu only opens once post detail has loaded, and
		// OnClickBottomDialogMenuItem relies on that because it reads postDetailBean without a
		// null check.
		if(clickView.getId()==getAppTitleBar().getRigthImagBtnId()){
			if(postDetailBean!=null){
				mShareMenu.show();
			}
		}else if(clickView.getId()==mLl5zan.getId()&&isCanOnClick){
			if(MeilisheSP.getUserLoginState()){
				if(postDetailBean!=null){
					postLikeAction();
				}
			}else{
				thisJumpToOtherAcitvity(this, LoginAty.class, R.string.kong);
			}
		}else if(clickView.getId()==R.id.aty_mq_postdetails_tv8_replyBtn){
			if(postDetailBean!=null){
				// Replying to the post itself: the first two ids are both the post id and the
				// third is the post's tid.
				curReplyPostId=curPostId;
				curReplyPidId=curReplyPostId;
				curReplyId=postDetailBean.getTid();
				mEditInputBar.setVisibility(View.VISIBLE);
				mEditInputBar.inputHintText("回复楼主");
				mEditInputBar.showEditInputBar();
			}
		}else if(clickView.getId()==R.id.aty_mq_postdetails_iv2_faceimg){
			if(postDetailBean!=null){
				goToPersonalInfo(postDetailBean.getAuthorid());
			}
		}
	}
	
	@Override
	public void OnClickBottomDialogMenuItem(int position) {
		// The content is rebuilt on every menu pick, cancel included.
		ShareContent mShareContent=new ShareContent();
		mShareContent.setTitle(String.valueOf(postDetailBean.getSubject()));
		mShareContent.setDescription(String.valueOf(postDetailBean.getMessage()));
		mShareContent.setTargetUrl("http://www.app.example/");
		// The first picture, if there is one, becomes the share image.
		if(postDetailBean.getPic()!=null&&postDetailBean.getPic().size()>0){
			mShareContent.setImageUrl(postDetailBean.getPic().get(0).getAttachment());
		}
		mShareContent.setContentType(2);
		
		switch(position){
		case 0:
			mShareHelper.shareToWXSceneSession(mShareContent);
			break;
		case 1:
			mShareHelper.shareToWXSceneTimeline(mShareContent);
			break;
		case 2:
			mShareHelper.shareToQQSceneSession(mShareContent);
			break;
		case 3:
			// This target gets every picture url instead of only the first.
			ArrayList<String> urls=new ArrayList<String>();
			if(postDetailBean.getPic()!=null){
				for(CirclePostPicBean cppb:postDetailBean.getPic()){
					urls.add(cppb.getAttachment());
				}
			}
			mShareContent.setImagePics(urls);
			mShareHelper.shareToQzone(mShareContent);
			break;
		case 4:
			mShareHelper.shareToWeibo(getIntent(), mShareContent);
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Pull-down resets to page 1 in replace mode and re-enables pull-up. Only the reply list
		// reloads; the post header does not.
		isRefresh=true;
		curPage=defultPape;
		mRScorllv.setMode(PullToRefreshBase.Mode.BOTH);
		getPostreplyAction();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// The page advances before the request. If the request errors, onRequestErrResult steps it
		// back: page 3 erroring returns curPage to 2, so the next pull-up asks for 3 again.
		++curPage;
		isRefresh=false;
		getPostreplyAction();
	}
	
	
	@Override
	public void hideKeyBoardEvent(View view) {
		AfmUtils.hideKeyboard(view);
	}
	@Override
	public void showKeyBoardEvent(View view) {
		AfmUtils.showKeyboard(view);
	}
	@Override
	public void onInputBtn(Editable msg) {
		if(MeilisheSP.getUserLoginState()){
			replyPostAction(msg.toString());
			// The send button stays disabled until request 1 finishes or errors, both of which
			// re-enable it, so a reply cannot be sent twice.
			mEditInputBar.setIsCanOnClickSendBtn(false);
		}else{
			thisJumpToOtherAcitvity(this, LoginAty.class, R.string.meiquan_postinfo);
		}
	}
	/**点击评论按钮**/
	@Override
	public void onReplyImageBtn(PostReplyBean prb) {
		// The ids are recorded before the login check, so they stay set even when the user is sent
		// to login.
		curReplyPostId=prb.getPid();
		curReplyPidId=prb.getFid();
		curReplyId=prb.getTid();
		if(MeilisheSP.getUserLoginState()){
			mEditInputBar.setVisibility(View.VISIBLE);
			mEditInputBar.inputHintText("回复"+prb.getAuthor());
			mEditInputBar.showEditInputBar();
		}else{
			thisJumpToOtherAcitvity(this, LoginAty.class, R.string.meiquan_postinfo);
		}
	}
	/**点击子评论**/
	@Override
	public void onPostChildReplyBean(PostReplyBean prb, PostChildReplyBean pcrb) {
		curReplyPostId=pcrb.getPpid();
		curReplyPidId=pcrb.getFid();
		curReplyId=prb.getTid();
		if(MeilisheSP.getUserLoginState()){
			mEditInputBar.setVisibility(View.VISIBLE);
			mEditInputBar.inputHintText("回复"+pcrb.getFname());
			mEditInputBar.showEditInputBar();
		}else{
			thisJumpToOtherAcitvity(this, LoginAty.class, R.string.meiquan_postinfo);
		}
	}
	
	@Override
	public void onClickHeadImageView(PostReplyBean bean1, PostChildReplyBean bean2) {
		// The reply-row author wins when both beans are given; its id is turned into a String to
		// match goToPersonalInfo.
		if(bean1!=null){
			goToPersonalInfo(String.valueOf(bean1.getAuthorid()));
		}else if(bean2!=null){
			goToPersonalInfo(String.valueOf(bean2.getAuthorid()));
		}
	}
	
	@Override
	public void onShareStart() {
		// The title progress shown here is hidden again in onShareFinish.
		showTitleProgressBar(R.string.detial);
	}
	
	@Override
	public void onSharing(ShareType shareType,int stateCode, String stateMsg) {
		showToast(stateMsg);
	}
	
	@Override
	public void onShareSucc(ShareType shareType,Object result) {
		showToast(result.toString());
	}
	
	@Override
	public void onShareFailure(ShareType shareType,int errCode, String errMsg) {
		showToast(errMsg);
	}
	@Override
	public void onShareCancel(ShareType shareType) {
		showToast("您已取消分享!");
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards activity results to the share helper so share callbacks fire for targets that
		// report back through this path.
		mShareHelper.onActivityResultData(requestCode, resultCode, data);
	}
	
	@Override
	public void onShareFinish() {
		hideTitleProgressBar();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// On each resume the helper is asked for pending share results, using the intent that
		// started this activity.
		mShareHelper.onWeChatShareResumeResultData();
		mShareHelper.handleWeiboResponse(getIntent());
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mShareHelper.releaseShare();
	}

	@Override
	public void onRequestStart(int requestType) {
		// The title progress shows for reply (1), post detail (5) and like (8). The reply list
		// (13) relies on the pull-to-refresh indicator, though onRequestFinish still hides the
		// title progress for it.
		switch(requestType){
		case 1:
			showTitleProgressBar(R.string.detial);
			break;
		case 5:
			showTitleProgressBar(R.string.detial);
			break;
		case 8:
			showTitleProgressBar(R.string.detial);
			break;
		}
		
	}

	@Override
	public void onRequestSuccResult(int requestType, Object httpResultInfo) {
		switch(requestType){
		case 5:
			postDetailBean=(PostDetailBean) httpResultInfo;
			refreshPostDetailsView(postDetailBean);
			break;
		case 13:
			PostReplyDetailBean mPostReplyDetailBean=(PostReplyDetailBean) httpResultInfo;
			if(postDetailBean!=null){
				// Views come from the post bean and the reply count from this response,
				// overwriting the text refreshPostDetailsView wrote.
				mTv9lookreplynum.setText("浏览（"+postDetailBean.getViews()+"）"+"| 回帖（"+mPostReplyDetailBean.getRepnum()+"）");
			}
			List<PostReplyBean> _postReplyList=mPostReplyDetailBean.getReply();
			// Replace on reload, append on pull-up: page 1 with 10 items followed by page 2 with
			// 10 items gives a list of 20.
			if(isRefresh){
				postReplyList.clear();
			}
			postReplyList.addAll(_postReplyList);
			mPostReplyWidget.refreshReplyData(postReplyList);
			break;
		case 1:
			showToast("回复成功");
			// After a sent reply the list reloads from page 1 so the new reply shows and pull-up
			// is re-enabled; the bar is hidden and its text cleared.
			isRefresh=true;
			curPage=defultPape;
			mRScorllv.setMode(PullToRefreshBase.Mode.BOTH);
			mEditInputBar.setVisibility(View.GONE);
			mEditInputBar.cleanContentOnClickSendBtn();
			getPostreplyAction();
			break;
		case 8:
			setZanState();
			break;
		}
	}

	@Override
	public void onRequestFailureResult(int requestType, int resultState, String errMsg) {
		// Request 1 failing with state 1 takes the same steps as the success branch.
		if(requestType==1&&resultState==1){
			showToast("回复成功");
			isRefresh=true;
			curPage=defultPape;
			mRScorllv.setMode(PullToRefreshBase.Mode.BOTH);
			mEditInputBar.setVisibility(View.GONE);
			mEditInputBar.cleanContentOnClickSendBtn();
			getPostreplyAction();
		}else if(requestType==13){
			// Any reply-list failure disables pull-up. State 308 shows the server message;
			// otherwise only a pull-up failure reports that there are no more replies, and curPage
			// stays advanced.
			mRScorllv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			if(resultState==308){
				showToast(errMsg);
			}else{
				if(!isRefresh){
					showToast("没有更多的回复！");
				}
			}
		}else if(requestType==8){
			setZanState();
		}else if(requestType!=5){
			showToast(String.valueOf(errMsg));
		}
	}

	@Override
	public void onRequestErrResult(int requestType, int stateCode,
			String errMsg) {
		// Errors take a separate path from failures. Type 1 only re-enables send, type 8 still
		// flips the like display, and every other type shows the message.
		if(requestType==1){
			mEditInputBar.setIsCanOnClickSendBtn(true);
		}else if(requestType==8){
			setZanState();
		}else{
			if(requestType==13&&!isRefresh){
				--curPage;
			}
			showToast(String.valueOf(errMsg));
		}
	}

	@Override
	public void onRequestFinish(int requestType) {
		switch(requestType){
		case 5:
			hideTitleProgressBar();
			break;
		case 13:
			hideTitleProgressBar();
			// Ends the pull indicator for each reply-list outcome, since finish follows success,
			// failure and error alike.
			mRScorllv.onRefreshComplete();
			break;
		case 1:
			hideTitleProgressBar();
			mEditInputBar.setIsCanOnClickSendBtn(true);
			break;
		case 8:
			hideTitleProgressBar();
			break;
		}
	}
	
	/**
	 * Fills the header from the post bean. The liked icon shows only for a logged-in user whose
	 * iszan is 1; otherwise the unliked icon shows, with total as the count either way.
	 */
	private void refreshPostDetailsView(PostDetailBean pdBean){
		mTv1title.setText(pdBean.getSubject());
		if(!TextUtils.isEmpty(pdBean.getFaceimg())){
			ImageLoader.getInstance().displayImage(pdBean.getFaceimg(), mIv2faceimg,MeilisheUtils.getCirclePostImgOptions(this));
		}
		mTv3name.setText(pdBean.getUsername());
		mTv4posttime.setText(pdBean.getPubtime());
		if(MeilisheSP.getUserLoginState()){
			if(pdBean.getIszan()==1){
				setTvZan(mTv5zannum, pdBean.getTotal()+"");
			}else{
				setTvUnZan(mTv5zannum, pdBean.getTotal()+"");
			}
		}else{
			setTvUnZan(mTv5zannum, pdBean.getTotal()+"");
		}
		mTv6info.insertSmiliesIntoTextView(pdBean.getMessage());
		if(pdBean.getPic()!=null&&pdBean.getPic().size()>0){
			// The attachment urls go into an array that the click callback captures, and the image
			// view's max child count is set to the number of pictures.
			final String[] imgs=new String[pdBean.getPic().size()];
			for(int i=0;i<imgs.length;i++){
				imgs[i]=pdBean.getPic().get(i).getAttachment();
			}
			multiiv7pic.setMaxChildCount(imgs.length);
			multiiv7pic.setImgs(imgs);
			multiiv7pic.setOnClickCallbackMul(new MultiImageView.OnClickCallbackMul() {
				@Override
				public void callback(int childPosition, MultiImageView multyPicView) {
					// The gallery jump takes a list, so the array is copied, and the gallery opens
					// at the tapped index.
					List<String> lists=new ArrayList<String>();
					for(int i=0;i<imgs.length;i++){
						lists.add(imgs[i]);
					}
					AfmActivityJumpManager.getInstance().jumpToGestureImageViewAty(PostDetailsAty.this, lists,R.string.detial, childPosition);
				}
			});
		}else{
			multiiv7pic.setVisibility(View.GONE);
		}
		mTv9lookreplynum.setText("浏览（"+pdBean.getViews()+"）"+"| 回帖（"+pdBean.getRepnum()+"）");
	}
	
	
	/**
	 * setCompoundDrawables draws nothing until the drawable has bounds, so it is sized to its
	 * minimum width and height first; setTvUnZan does the same with the unliked icon.
	 */
	public void setTvZan(TextView tv,String zanNum){
		Drawable mDrawableZan = getResources().getDrawable(R.drawable.zan_bg); 
    	mDrawableZan.setBounds(0, 0, mDrawableZan.getMinimumWidth(),  mDrawableZan.getMinimumHeight()); 
    	tv.setCompoundDrawables(mDrawableZan, null, null, null);
		tv.setText(zanNum);
	}
	public void setTvUnZan(TextView tv,String zanNum){
		Drawable mDrawableZan = getResources().getDrawable(R.drawable.zan_unbg); 
		mDrawableZan.setBounds(0, 0, mDrawableZan.getMinimumWidth(),  mDrawableZan.getMinimumHeight()); 
		tv.setCompoundDrawables(mDrawableZan, null, null, null); 
		tv.setText(zanNum);
	}
	
	/**
	 * Flips the like state locally and shows the new count. It runs on success, failure and error
	 * of request 8. The new count is kept in the bean, e.g. total 5 shows 6 when liking and 5 again
	 * when unliking; unliking with total 0 shows 0, not -1.
	 */
	private void setZanState(){
		if(postDetailBean!=null){
			if(postDetailBean.getIszan()==0){
				Drawable mDrawableZan = getResources().getDrawable(R.drawable.zan_bg); 
				mDrawableZan.setBounds(0, 0, mDrawableZan.getMinimumWidth(),  mDrawableZan.getMinimumHeight());
				mTv5zannum.setCompoundDrawables(mDrawableZan, null, null, null);
				postDetailBean.setTotal(postDetailBean.getTotal()+1);
				mTv5zannum.setText(String.valueOf(postDetailBean.getTotal()));
				postDetailBean.setIszan(1);
			}else if(postDetailBean.getIszan()==1){
				Drawable mDrawableZan = getResources().getDrawable(R.drawable.zan_unbg); 
				mDrawableZan.setBounds(0, 0, mDrawableZan.getMinimumWidth(),  mDrawableZan.getMinimumHeight()); 
				mTv5zannum.setCompoundDrawables(mDrawableZan, null, null, null); 
				postDetailBean.setTotal(postDetailBean.getTotal()-1<0?0:(postDetailBean.getTotal()-1));
				mTv5zannum.setText(String.valueOf(postDetailBean.getTotal()));
				postDetailBean.setIszan(0);
			}
		}
	}
	
	/**
	 * A logged-in user tapping their own id goes to their own profile page. Any other id, or any
	 * id while logged out, opens the friend detail page marked as coming from a post.
	 */
	private void goToPersonalInfo(String userid){
		if(MeilisheSP.getUserLoginState()){
			if(!userid.equals(String.valueOf(MeilisheSP.getUserLoginInfo().getUserid()))){
				RelationJumpToManage.getInstance().jumpToFriendDetailInfoAty(PostDetailsAty.this, R.string.detial
						, userid,FriendDetailInfoAty.JumpToType.JUMP_FROM_POST);
			}else{
				MeJumpToManage.getInstance().jumpToAtyPersonalInfoAty(this, R.string.kong);
			}
		}else{
			RelationJumpToManage.getInstance().jumpToFriendDetailInfoAty(PostDetailsAty.this, R.string.detial
					, userid,FriendDetailInfoAty.JumpToType.JUMP_FROM_POST);
		}
	}
	
	/** -----------------NETWORK  START-----------------**/
	/**回复帖子**/
	private void replyPostAction(String msg){
		// Sends the user id and the three ids set by the last tapped reply target; the result
		// returns as type 1.
		mRequestInvoker.invokeAsyncRequest(1, 
				mBeautyCircleHttpI.replyPost(MeilisheSP.getUserLoginInfo().getUserid(),
				curReplyPostId,curReplyPidId,curReplyId, msg));
	}
	
	/** 读取帖子信息 **/
	private void getPostAction(){
		// The result returns as type 5 and refills the header.
		mRequestInvoker.invokeAsyncRequest(5, mBeautyCircleHttpI.getPostDetial(curPostId, MeilisheSP.getUserLoginInfo().getUserid()));
	}
	/** 读取帖子回复列表 **/
	private void getPostreplyAction(){
		// Requests reply page curPage; the result returns as type 13.
		mRequestInvoker.invokeAsyncRequest(13, mBeautyCircleHttpI.getPostReplyDetial(curPostId, MeilisheSP.getUserLoginInfo().getUserid(), curPage));
	}
	/** 帖子喜欢**/
	private void postLikeAction(){
		// Sends the like state as it was before the change; setZanState flips it locally once the
		// request ends.
		if(postDetailBean!=null){
			mRequestInvoker.invokeAsyncRequest(8, mBeautyCircleHttpI.PostLike(curPostId,postDetailBean.getTid(), MeilisheSP.getUserLoginInfo().getUserid(),postDetailBean.getIszan()));
		}
	}
	/** -----------------NETWORK  END-----------------**/
}
