/*
 * Starts the screens of the doctor and beauty-record feature. Each method fills an intent from a
 * verify-intent factory with extras keyed by enum names or literal strings, then passes it to the
 * inherited jump helpers; the ForResult variants also take a requestCode. One shared instance is
 * created lazily on first getInstance call. Target screens must read extras under the same keys,
 * and the two FindDoctorByProject entries differ by IS_SEARCH_BY_TEXT: true with SEARCH_TEXT,
 * false with PROJECT_ID and PROJECT_NAME.
 */
package com.zenverio.qumei.modules.xunmei.utils;

import afm.util.AfmActivityJumpImpl;
import afm.util.AfmAppUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zenverio.qumei.modules.chat.utils.ChatJumpToManage;
import com.zenverio.qumei.modules.me.util.MeJumpToManage;
import com.zenverio.qumei.modules.xunmei.activity.ActreeAty;
import com.zenverio.qumei.modules.xunmei.activity.AddActreeAty;
import com.zenverio.qumei.modules.xunmei.activity.DoctorInfoAty;
import com.zenverio.qumei.modules.xunmei.activity.FindDoctorByProject;
import com.zenverio.qumei.modules.xunmei.activity.MingDoctorInfoFmAty;
import com.zenverio.qumei.modules.xunmei.activity.QuickquestionAty;

public class XunMeiJumpMg extends AfmActivityJumpImpl {

	
	/**
	 * Here each constant is used through name() as an intent extra key, so renaming a constant
	 * changes the key the target screen must read.
	 */
	public enum XunMeiExtraName{
		PROJECT_ID,
		PROJECT_NAME,
		SEARCH_TEXT,
		IS_SEARCH_BY_TEXT,
		MeiliRecordType
	}
	
	
	private static XunMeiJumpMg singleton;
	/**
	 * synchronized makes the null check and creation atomic, so concurrent first calls share one
	 * instance.
	 */
	public static synchronized XunMeiJumpMg getInstance() {
		if (singleton == null) {
			singleton = new XunMeiJumpMg();
		}
		return singleton;
	}
	
	public   void jumpToQuickquestionAty(Context context,int titleId, String emId, int chatType) {
		 Intent intent = getVerifyIntent();
		 // Keys come from ChatJumpToManage.ChatExtraName so they match the names used by the chat
		 // module.
		 intent.putExtra(ChatJumpToManage.ChatExtraName.chatType.name(), chatType);
		 intent.putExtra(ChatJumpToManage.ChatExtraName.EM_ID.name(), emId);
		 thisJumpToOtherAcitvity(context, QuickquestionAty.class, titleId,intent);
	}
	public void jumpToFindDoctorBySearch(Context packageContext,
			int titleId,  String searchText) {
		Intent intent = AfmAppUtils.getVerifyIntent();
		// The title id is both stored under back_id_tag and passed to the jump helper.
		intent.putExtra("back_id_tag", titleId);
		intent.putExtra(XunMeiExtraName.IS_SEARCH_BY_TEXT.name(), true);
		intent.putExtra(XunMeiExtraName.SEARCH_TEXT.name(), searchText);
		thisJumpToOtherAcitvity(packageContext, FindDoctorByProject.class,
				titleId, intent);
	}
	
	/**
	 * 根据项目查找医生
	 * @param packageContext
	 * @param titleId
	 * @param proType
	 * @param proTypeName
	 */
	public  void jumpToFindDoctorAty(Context packageContext,
			int titleId, int proType, String proTypeName) {
		Intent intent = AfmAppUtils.getVerifyIntent();
		intent.putExtra("back_id_tag", titleId);
		// false marks a project lookup; the search variant above sets true and SEARCH_TEXT instead
		// of PROJECT_ID and PROJECT_NAME.
		intent.putExtra(XunMeiExtraName.IS_SEARCH_BY_TEXT.name(), false);
		intent.putExtra(XunMeiExtraName.PROJECT_ID.name(), proType);
		intent.putExtra(XunMeiExtraName.PROJECT_NAME.name(), proTypeName);
		thisJumpToOtherAcitvity(packageContext, FindDoctorByProject.class,
				titleId, intent);
	}
	

	public  void jumpToAddActreeAty(Activity activity,String questionContent, int titleId,
			int type, int requestCode) {
		Intent intent = AfmAppUtils.getVerifyIntent();
		intent.putExtra("questionContent", questionContent);
		intent.putExtra(XunMeiExtraName.MeiliRecordType.name(), type);
		
		// requestCode is handed to the for-result helper so the calling activity can match the
		// returned result.
		thisJumpToOtherAcitvityForResult(activity, AddActreeAty.class, titleId,
				intent, requestCode);
	}
	
	
	/**
	 * 跳转到美丽档案
	 * @param activity
	 * @param titleId
	 * @param userId 用户ID
	 */
	public void jumpToActreeAtyAty(Activity activity, int titleId,	long userId) {
		Intent intent  = getVerifyIntent();
		// The user id goes under MeJumpToManage's key, shared with the me module.
		intent.putExtra(MeJumpToManage.MeExtraName.uesrId.name(), userId);
		thisJumpToOtherAcitvity(activity, ActreeAty.class, titleId, intent);
	}

	public  void jumpToDoctorInfoAty(Context packageContext,
			int titleId,long doc_id) {
		Intent intent = AfmAppUtils.getVerifyIntent();
		intent.setClass(packageContext, DoctorInfoAty.class);
		intent.putExtra("back_id_tag", titleId);
		intent.putExtra("doc_id", doc_id);
		thisJumpToOtherAcitvity(packageContext, DoctorInfoAty.class, titleId,
				intent);
	}

	/**
	 * Overload for callers that need a result: same extras as the Context version plus
	 * requestCode.
	 */
	public  void jumpToDoctorInfoAty(Activity activity,
			int titleId, long doc_id, int requestCode) {
		Intent intent = AfmAppUtils.getVerifyIntent();
		intent.putExtra("back_id_tag", titleId);
		intent.putExtra("doc_id", doc_id);
		thisJumpToOtherAcitvityForResult(activity, DoctorInfoAty.class,
				titleId, intent, requestCode);
	}

	public  void jumpToMingDoctorInfoAty(Context context, int backId,
			long doc_id) {
		Intent intent = AfmAppUtils.getVerifyIntent();
		intent.putExtra("back_id_tag", backId);
		intent.putExtra("doc_id", doc_id);
		thisJumpToOtherAcitvity(context, MingDoctorInfoFmAty.class,
				backId, intent);

	}

	/**
	 * Result-returning counterpart of the Context overload above, with the same back_id_tag and
	 * doc_id extras.
	 */
	public  void jumpToMingDoctorInfoAty(Activity activity, int backId,
			long doc_id, int requestCode) {
		Intent intent = AfmAppUtils.getVerifyIntent();
		intent.putExtra("back_id_tag", backId);
		intent.putExtra("doc_id", doc_id);
		thisJumpToOtherAcitvityForResult(activity, MingDoctorInfoFmAty.class,
				backId, intent, requestCode);

	}


	public void jumpToKeFuTel(Context packageContext) {
		// ACTION_DIAL opens the dialer with the number filled in but does not place the call; this
		// bypasses the jump helpers, so no title or back id is attached.
		Intent intent = new Intent(Intent.ACTION_DIAL,
				Uri.parse("tel:4000000000"));
		packageContext.startActivity(intent);
	}
	
}
