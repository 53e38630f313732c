/*
 * Shows the signed-in user's profile from the locally stored user: head image, nickname, sex, area
 * and signature. Each item can be changed from here. The head image goes from camera or gallery to
 * crop, then to a file upload. Nickname, area and signature open child screens, and when they
 * return the stored user is simply reread. A sex choice is sent as HTTP request 0, and any server
 * change ends with a refetch as request 1, whose result is stored and redrawn. Camera capture,
 * crop output and upload all share the one temp file at HEAD_IMG_PATH, tracked by mHeadImgFile.
 */
package com.zenverio.qumei.modules.me.ativity;

import afm.action.AfmFileUploadInvoker;
import afm.activity.AfmHttpRequestActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import afm.listener.AfmUploadListener;
import afm.util.FileUtil;
import afm.widget.BottomDialogMenu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenverio.qumei.AppPathConfig;
import com.zenverio.qumei.R;
import com.zenverio.qumei.beans.QuMeiUser;
import com.zenverio.qumei.dao.QuMeiDao;
import com.zenverio.qumei.modules.me.inf.MeHttpI;
import com.zenverio.qumei.utils.MeilisheJumpMg;
import com.zenverio.qumei.utils.MeilisheSP;
import com.zenverio.qumei.utils.MeilisheUtils;

import java.io.File;

/**
 * 个人中心-个人信息界面
 */
public class PersonalInfoAty extends AfmHttpRequestActivity implements AfmUploadListener {
	
	private ImageView mHeadImgv;
	private TextView mNickNameTv;
	private TextView mSexTv;
	private TextView mAreaTv;
	private TextView mSignatureTv;
	/**
	 * One fixed temp path is shared by camera output, the saved crop and the upload, so each new
	 * photo overwrites the last.
	 */
	private static final String HEAD_IMG_PATH = AppPathConfig.getImageFilePath("temp_headimg.jpg");
	private File mHeadImgFile;
	private BottomDialogMenu mHeadBottomDialogMenu;
	private BottomDialogMenu mSexBottomDialogMenu;
	private AfmFileUploadInvoker mFileUploadInvoker;
	private MeHttpI mMeHttpI;
	/**
	 * Set once a head upload succeeds, so that onBackPressed returns an Intent along with the
	 * result.
	 */
	private boolean isNeetUpdateHeadImg;

	@Override
	public int onCreateView(Bundle savedInstanceState) {
		return R.layout.aty_personal_info_layout;
	}

	@Override
	public void findViews() {
		setTitle(R.string.personal_info);
		setLeftBtn(R.string.kong, getAfmOnClickListenter());
		mHeadImgv = (ImageView)findViewById(R.id.personal_info_headimg_imgv);
		mNickNameTv = (TextView)findViewById(R.id.personal_info_et_nicheng);
		mSexTv = (TextView)findViewById(R.id.personal_info_et_sex);
		mAreaTv = (TextView)findViewById(R.id.personal_info_et_address);
		mSignatureTv = (TextView)findViewById(R.id.personal_info_et_qianming);
	}

	@Override
	public void initObject(int type) {
		mFileUploadInvoker = new AfmFileUploadInvoker();
		mMeHttpI = QuMeiDao.getInstance().getMeHttpImpl();
		
		// Indices follow the array: 0 opens the camera writing to HEAD_IMG_PATH, 1 opens the
		// gallery, and 2 (cancel) falls to default and does nothing.
		mHeadBottomDialogMenu = new BottomDialogMenu(this,new String[]{"拍照","从相册中选","取消"}, new BottomDialogMenu.OnBottomDialogMenuListener() {
			@Override
			public void OnClickBottomDialogMenuItem(int index) {
				switch (index) {
				case 0:
					mHeadImgFile = new File(HEAD_IMG_PATH);
					MeilisheJumpMg.getInstance().jumpToCamera(
							Uri.fromFile(mHeadImgFile),
							PersonalInfoAty.this, RequestCode.PHOTO_REQUEST_CAMERA);
					break;
				case 1:
					MeilisheJumpMg.getInstance().jumpToPhotoAlbum(PersonalInfoAty.this, RequestCode.PHOTO_REQUEST_GALLERY);
					break;
				default:
					break;
				}
			}
		});
		
		mSexBottomDialogMenu = new BottomDialogMenu(this,new String[]{"男","女","取消"}, new BottomDialogMenu.OnBottomDialogMenuListener() {
			@Override
			public void OnClickBottomDialogMenuItem(int index) {
				// Index 2 is cancel. Index 0 sends sex code 2 and index 1 sends code 1. This is
				// the same mapping refreshUserInfoView uses to preselect items, so menu position
				// and stored code stay in step.
				if(index != 2){
					// Switches selector mode on if it is off, which happens when no sex code 1 or
					// 2 was stored at refresh time.
					if(!mSexBottomDialogMenu.getSelectorModel()){
						mSexBottomDialogMenu.setSelectorModel(true);
					}
					// This is request 0. Its outcome is handled in onRequestSuccResult and
					// onRequestFailureResult by refetching the user, not by editing the views
					// here.
					invokeAsyncRequest(0, mMeHttpI.updateUserInfo(MeilisheSP.getUserLoginInfo().getUserid(), "", index == 0 ? 2 : 1, 0, null));
				}
			}
		});
	}

	@Override
	public void loadData(int dataType) {
		// Reads only the locally stored user, with no network call; a null user leaves the views
		// as the layout set them.
		QuMeiUser user = MeilisheSP.getUserInfo();
		if(user != null){
			refreshUserInfoView(user);
		}
	}
	
	private void refreshUserInfoView(QuMeiUser user){
		// An empty face URL leaves whatever image the view already shows.
		if(!TextUtils.isEmpty(user.getFaceimg())){
			ImageLoader.getInstance().displayImage(user.getFaceimg(), mHeadImgv, MeilisheUtils.getPersonalInfoHeadImgOptions(this));
		}
		// Code "1" shows R.string.nv, "2" shows R.string.nan and "0" shows a placeholder; any
		// other value leaves the text unchanged.
		if("1".equals(user.getSex())){
			mSexTv.setText(getString(R.string.nv));
		}else if("2".equals(user.getSex())){
			mSexTv.setText(getString(R.string.nan));
		}else if("0".equals(user.getSex())){
			mSexTv.setText("未填写");
		}
		
		if(user.getNickname() == null || "".equals(user.getNickname())){
			mNickNameTv.setText("手机用户");
		}else{
			mNickNameTv.setText(user.getNickname());
		}
		
		// Only the area is trimmed before the empty test, so an area of just spaces also shows the
		// placeholder; nickname and signature are not trimmed.
		if(user.getArea() == null || "".equals(user.getArea().trim())){
			mAreaTv.setText("未填写");
		}else{
			mAreaTv.setText(user.getArea());
		}
		
		if(user.getIndivid_sign() == null || "".equals(user.getIndivid_sign())){
			mSignatureTv.setText("未填写");
		}else{
			mSignatureTv.setText(user.getIndivid_sign());
		}
		
		// Preselects the menu item for the stored code: "1" selects item 1 and "2" selects item 0.
		// For "0" the menu's current state is left untouched.
		if("1".equals(user.getSex())){
			mSexBottomDialogMenu.setCurSelectedItemIndex(1);
			mSexBottomDialogMenu.setSelectorModel(true);
		}else if("2".equals(user.getSex())){
			mSexBottomDialogMenu.setCurSelectedItemIndex(0);
			mSexBottomDialogMenu.setSelectorModel(true);
		}
	}

	@Override
	public void setViewAdapter() {

	}

	@Override
	public void setViewsListener() {
		setOnClickListener(R.id.personal_info_rl_touxiang);
		setOnClickListener(R.id.personal_info_rl_nicheng);
		setOnClickListener(R.id.personal_info_rl_sex);
		setOnClickListener(R.id.personal_info_rl_address);
		setOnClickListener(R.id.personal_info_rl_qianming);
	}

	@Override
	public void onClick(View v, boolean isCanOnClick) {
		if(v.getId() == R.id.personal_info_rl_touxiang){
			//上传头像
			mHeadBottomDialogMenu.show();
		}else if(v.getId() == R.id.personal_info_rl_nicheng){
			//修改昵称
			thisJumpToOtherAcitvityForResult(this, UpdateNickNameAty.class, R.string.personal_info,RequestCode.UPDATE_NICKNAME);
		}else if(v.getId() == R.id.personal_info_rl_sex){
			//性别
			mSexBottomDialogMenu.show();
		}else if(v.getId() == R.id.personal_info_rl_address){
			//地区
			thisJumpToOtherAcitvityForResult(this, SelectAreaAty.class, R.string.personal_info,RequestCode.UPDATE_ADDRESS);
			
		}else if(v.getId() == R.id.personal_info_rl_qianming){
			//个性签名
			thisJumpToOtherAcitvityForResult(this, SignatureAty.class, R.string.personal_info,RequestCode.UPDATE_QIANMING);
		}
	}
	
	@Override
	public void onBackPressed() {
		// Both branches return RESULT_OK; only the head-changed case attaches an empty Intent.
		if(isNeetUpdateHeadImg){
			setResult(Activity.RESULT_OK,new Intent());
		}else
			setResult(Activity.RESULT_OK);
		super.onBackPressed();
	}

	@Override
	public void onRequestStart(int requestCode) {
	}

	@Override
	public void onRequestSuccResult(int requestCode, Object result) {
		// Request 0 (sex update) has finished, so the fresh user is fetched as request 1. Request
		// 1's result is cached in MeilisheSP before it is drawn.
		if(requestCode == 0){
			invokeAsyncRequest(1, mMeHttpI.getUserInfo(MeilisheSP.getUserLoginInfo().getUserid()));
		}else if(requestCode == 1){
			QuMeiUser user = (QuMeiUser)result;
			MeilisheSP.setUserInfo(user);
			refreshUserInfoView(user);
		}
	}

	@Override
	public void onRequestFailureResult(int requestCode, int statusCode, String statusMsg) {
		// For request 0, status 1 is handled like success and refetches the user; any other
		// failure only shows the message.
		if(requestCode == 0 && statusCode == 1){
			invokeAsyncRequest(1, mMeHttpI.getUserInfo(MeilisheSP.getUserLoginInfo().getUserid()));
		}else{
			showToast("statusMsg:" + statusMsg);
		}
	}

	@Override
	public void onRequestErrResult(int requestCode, int errCode, String errMsg) {
		showToast("errMsg:" + errMsg);
	}

	@Override
	public void onRequestFinish(int requestCode) {
		
	}
	
	@Override
	public void onUploadStart() {
		
	}

	@Override
	public void onUploadProgress(int currentSize, int fileSize) {
		
	}

	@Override
	public void onUploadSucc(int succCode, String msg) {
		//上传成功,加载保存新头像
		if(mHeadImgFile != null && mHeadImgFile.exists()){
			mHeadImgFile.delete();
		}
		
		QuMeiUser user = MeilisheSP.getUserInfo();
		// Removes the old face URL from ImageLoader's memory and disk caches. The refetched user's
		// image is then downloaded again rather than served from cache, even if it keeps the same
		// URL.
		if(!TextUtils.isEmpty(user.getFaceimg())){
			MemoryCacheUtils.removeFromCache(user.getFaceimg(), ImageLoader.getInstance().getMemoryCache());
			ImageLoader.getInstance().getDiskCache().remove(user.getFaceimg());
		}
		isNeetUpdateHeadImg = true;
		// Refetches the user so the new face URL is stored and displayed.
		invokeAsyncRequest(1, mMeHttpI.getUserInfo(MeilisheSP.getUserLoginInfo().getUserid()));
	}

	@Override
	public void onUploadFailure(int errCode, String msg) {
		showToast("errCode:" + msg);
	}

	@Override
	public void onUploadFinish() {
		
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The gallery branch checks only that data is non-null, not resultCode, and passes the
		// picked Uri on to cropping.
		if (requestCode == RequestCode.PHOTO_REQUEST_GALLERY) {
			//相册
			if (data != null) {
				// 得到图片的Uri
				Uri uri = data.getData();
				MeilisheJumpMg.getInstance().jumpToImageCrop(PersonalInfoAty.this,uri, RequestCode.PHOTO_REQUEST_CUT);
			}
		}else if (requestCode == RequestCode.PHOTO_REQUEST_CAMERA && resultCode == RESULT_OK) {
			//拍照
			MeilisheJumpMg.getInstance().jumpToImageCrop(PersonalInfoAty.this,getHeadImgUri(), RequestCode.PHOTO_REQUEST_CUT);
		} else if (requestCode == RequestCode.PHOTO_REQUEST_CUT) {
			//裁剪
			try {
				// The crop returns its image as the Bitmap extra "data", which is saved over
				// HEAD_IMG_PATH and uploaded for the stored user's id. If data or the bitmap is
				// null, the exception is caught and printed and no upload starts.
				Bitmap cut_bmp = data.getParcelableExtra("data");
				FileUtil.saveFileFromBitmap(HEAD_IMG_PATH, cut_bmp);
				updateFileAction(HEAD_IMG_PATH,MeilisheSP.getUserInfo().getUserid());
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if(requestCode == RequestCode.UPDATE_NICKNAME) {
			// Results from the child screens are handled by rereading the stored user whatever the
			// resultCode. loadData ignores its argument, so the code passed has no effect.
			loadData(RequestCode.UPDATE_NICKNAME);
		}else if(requestCode == RequestCode.UPDATE_QIANMING) {
			loadData(RequestCode.UPDATE_QIANMING);
		} else if(requestCode == RequestCode.UPDATE_ADDRESS) {
			loadData(RequestCode.UPDATE_QIANMING);
		}
			
	}
    
    /**
     * Request codes for startActivityForResult flows, kept apart from the HTTP request codes 0 and
     * 1.
     */
    public static class RequestCode{
    	/**头像相机请求码**/
    	private static final int PHOTO_REQUEST_CAMERA = 1; 
    	/** 头像相册请求码**/
    	private static final int PHOTO_REQUEST_GALLERY = 2;
    	/**头像裁剪请求码**/
    	private static final int PHOTO_REQUEST_CUT = 3;
		private static final int UPDATE_NICKNAME = 4;
		private static final int UPDATE_QIANMING = 5;
		private static final int UPDATE_ADDRESS = 6;
    }
    
    /**
     * Rebuilds mHeadImgFile on the temp path as a side effect, so a later successful upload
     * deletes the right file.
     */
    public Uri getHeadImgUri(){
		mHeadImgFile = new File(HEAD_IMG_PATH);
		return Uri.fromFile(mHeadImgFile);
	}
    
    /***
     * 上传文件
     * @param filePath
     * @param userId
     */
    private void updateFileAction(String filePath,long userId) {
    	// Progress and outcome arrive through this activity's AfmUploadListener callbacks, and
    	// onUploadSucc starts the refetch.
    	mFileUploadInvoker.executeUploadTask(filePath, mMeHttpI.getUploadHeadImgUrl(userId).getRequestUrl(),PersonalInfoAty.this);
    }
}
