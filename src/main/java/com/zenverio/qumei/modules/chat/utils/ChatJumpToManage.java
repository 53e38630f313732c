/*
 * Shared, lazily created entry point for opening the chat screen. Each overload puts its arguments
 * into an intent from getVerifyIntent, keyed by ChatExtraName constant names, and hands it to
 * thisJumpToOtherAcitvity along with rightType. jumpToChatAty sends the user to the chat screen
 * only when they are logged in and the preferences show they have raised a quick question before;
 * otherwise it opens the quick-question page.
 */
package com.zenverio.qumei.modules.chat.utils;

import afm.util.AfmActivityJumpImpl;

import android.content.Context;
import android.content.Intent;

import com.zenverio.qumei.modules.chat.ativity.ChatAty;
import com.zenverio.qumei.modules.xunmei.utils.XunMeiJumpMg;
import com.zenverio.qumei.utils.MeilisheSP;

public class ChatJumpToManage extends AfmActivityJumpImpl {

	private static ChatJumpToManage singleton;

	/**
	 * synchronized means concurrent first calls still create only one instance.
	 */
	public static synchronized ChatJumpToManage getInstance() {
		if (singleton == null) {
			singleton = new ChatJumpToManage();
		}
		return singleton;
	}
	
	//首页点击发起快问的时候需要先判断此用户是否发起过快问，没有发起过则跳转到快问页，发起过就跳转到快问聊天
	public void jumpToChatAty(Context context,int rightType,String emId,int type){
		
		if(MeilisheSP.getUserLoginState()){
			long userId= MeilisheSP.getUserLoginInfo().getUserid();
			// The quick-question flag is stored per user id, so switching accounts gives a
			// different answer.
			if(MeilisheSP.getIsHaveQuickQuestion(userId)){
				//已发起过
				jumpToChatActivity(context, rightType, emId, type);
			}else{
				//未发起过
				XunMeiJumpMg.getInstance().jumpToQuickquestionAty(context, rightType, emId, type);
			}
		}else{
			// A user who is not logged in always goes to the quick-question page.
			XunMeiJumpMg.getInstance().jumpToQuickquestionAty(context, rightType, emId, type);
		}
	}
	
	/**
	 * 跳转到聊天界面
	 * @param context
	 * @param rightType 状态栏右边显示按钮状态
	 * @param emId 环信id
	 * @param type 单聊还是群聊
	 */
	public void jumpToChatActivity(Context context,int rightType,String emId,int type){
		Intent intent = getVerifyIntent();
		intent.putExtra(ChatExtraName.chatType.name(), type);
		intent.putExtra(ChatExtraName.EM_ID.name(), emId);
		thisJumpToOtherAcitvity(context, ChatAty.class, rightType, intent);
	}
	
	/**
	 * Extra keys are the constant names, so renaming a constant changes the key string written
	 * into the intent.
	 */
	public static enum ChatExtraName {
		EM_ID,
		uesr,
		userId,
		chatType,
		expert,
		friend,
		stranger,
		quickQuestionContent,
		isQuickQuestion,
		isFromChatHistory,
		hxId
	}
	
	/**
	 * 跳转到聊天界面
	 * @param context
	 * @param rightType 状态栏右边显示按钮状态
	 * @param emId 环信id
	 * @param type 单聊还是群聊
	 * @param isFromChatHistory 是否来自聊天记录Item
	 */
	public void jumpToChatActivity(Context context,int rightType,String emId,int type,boolean isFromChatHistory,String hxId){
		// Apart from the two history-related extras, this overload sets the same extras as the
		// short one.
		Intent intent = getVerifyIntent();
		intent.putExtra(ChatExtraName.chatType.name(), type);
		intent.putExtra(ChatExtraName.EM_ID.name(), emId);
		intent.putExtra(ChatExtraName.isFromChatHistory.name(), isFromChatHistory);
		intent.putExtra(ChatExtraName.hxId.name(), hxId);
		thisJumpToOtherAcitvity(context, ChatAty.class, rightType, intent);
	}
	
	
	/**
	 * 跳转到聊天界面,来发起快问的快问专属聊天界面
	 * @param context
	 * @param rightType 状态栏右边显示按钮状态
	 * @param emId 环信id
	 * @param content 快问详情
	 * @param type 单聊还是群聊
	 * @param isQuickQuestion 是否是快问聊天
	 */
	public void jumpToChatActivity(Context context,int rightType,String emId,String content,int type,boolean isQuickQuestion){
		Intent intent = getVerifyIntent();
		intent.putExtra(ChatExtraName.chatType.name(), type);
		intent.putExtra(ChatExtraName.EM_ID.name(), emId);
		intent.putExtra(ChatExtraName.quickQuestionContent.name(), content);
		intent.putExtra(ChatExtraName.isQuickQuestion.name(), isQuickQuestion);
		thisJumpToOtherAcitvity(context, ChatAty.class, rightType, intent);
	}
}
