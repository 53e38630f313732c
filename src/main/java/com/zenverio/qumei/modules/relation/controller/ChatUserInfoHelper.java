/*
 * Loads chat contact profiles and the friend list for a ChatUserInfoCallBack, either from the
 * RelationDbHelper store or through ContactI over HTTP. A successful network result is written to
 * the database first and then read back on the AysncHandler, so the callback gets stored rows.
 * HttpRequest routes responses by InfReqCode, while the async handler uses its own codes 0 and 1.
 * The last requested id is held in curhxId and stamped onto whichever chat user response arrives
 * next, so overlapping lookups share that one value.
 */
package com.zenverio.qumei.modules.relation.controller;

import afm.action.AfmHttpRequestInvoker;
import afm.handler.AfmAysncHandler;
import afm.listener.AfmHttpRequestListener;

import android.annotation.SuppressLint;

import com.zenverio.qumei.beans.QuMeiUser;
import com.zenverio.qumei.modules.relation.bean.ChatUserInfo;
import com.zenverio.qumei.modules.relation.db.RelationDbHelper;
import com.zenverio.qumei.modules.relation.inf.ContactI;
import com.zenverio.qumei.modules.relation.inf.ContactImpl;
import com.zenverio.qumei.utils.MeilisheSP;

import java.util.ArrayList;
import java.util.List;

public class ChatUserInfoHelper {

	/**
	 * May be null or replaced, and every site that calls it checks it first, so results that
	 * arrive with no callback set are dropped.
	 */
	private ChatUserInfoCallBack mCallBack;
	private AfmHttpRequestInvoker mRequestInvoker;
	private AysncHandler mAysncHandler;
	private ContactI mContactI;
	/**
	 * City code and user id are read from preferences once at construction and sent with each
	 * typed profile request, so later changes to them are not picked up.
	 */
	private int curCityCode;
	
	private String curhxId;
	
	private long curUserId;
	
	private int curType = 1;

	public ChatUserInfoHelper(ChatUserInfoCallBack callBack) {
		this.mCallBack = callBack;
		this.mRequestInvoker = new AfmHttpRequestInvoker(new HttpRequest());
		this.mAysncHandler = new AysncHandler();
		mContactI = new ContactImpl();
		curCityCode = MeilisheSP.getUserLocationCityCode();
		curUserId = MeilisheSP.getUserLoginInfo().getUserid();
	}

	public void sestChatUserInfoCallBack(ChatUserInfoCallBack callback) {
		this.mCallBack = callback;
	}
	
	/**
	 * 加载我的朋友信息
	 */
	public void loadMyFriendInfos() {
		// The response arrives in HttpRequest under REQ_FRIEND_INFO_CODE.
		mRequestInvoker.invokeAsyncRequest(InfReqCode.REQ_FRIEND_INFO_CODE,
				mContactI.getMyFriend(MeilisheSP.getUserLoginInfo()
						.getUserid()));

	}

	/**
	 * 获取用户信息，本地没有则到网络上去取。
	 * 
	 * @param hxId
	 */
	public void loadMeilisheInfoIfLocalWithout(String hxId) {
		this.curhxId = hxId;
		// This checks the main chat user table, while the FromLocal and FromNet variants check the
		// temp table; a hit skips the network.
		if (RelationDbHelper.getSingleton().isHaveChatUserInfoByEMId(hxId)) {
			loadChatUserInfoFromDb(hxId);
		} else {
			loadloadMeilisheUserInfosFromNet(hxId);
		}
	}

	/**
	 * 先加载本地缓存数据，没有再从网络上获取。
	 * 
	 * @param hxId
	 */
	public void loadChatUserInfoByEmIdFromLocalOrNet(String hxId) {
		this.curhxId = hxId;
		if (RelationDbHelper.getSingleton().isHaveChatUserInfoByEMId(hxId)) {
			loadChatUserInfoFromDb(hxId);
		} else {
			loadloadMeilisheUserInfosFromNet(hxId);
		}
	}

	/**
	 * 加载本地缓存数据
	 * 
	 * @param hxId
	 */
	public void loadChatUserInfoByEmIdFromLocal(String hxId) {
		// With no temp entry nothing runs, and the callback is never called, not even
		// onChatUserInfoFinish.
		if (RelationDbHelper.getSingleton().isHaveTempChatUserInfoByEMId(hxId)) {
			loadChatUserInfoFromDb(hxId);
		}
	}

	/**
	 * 从网络上获取，第一步先从本地上获取，第二部再从网络上获取
	 * 
	 * @param hxId
	 */
	public void loadChatUserInfoByEmIdFromNet(String hxId, String z_hx, int type) {
		this.curhxId = hxId;
		// A cached entry is delivered first and the network request always follows, so the
		// callback can receive onChatUserInfoResult twice.
		if (RelationDbHelper.getSingleton().isHaveTempChatUserInfoByEMId(hxId)) {
			loadChatUserInfoFromDb(hxId);
		}
		loadloadMeilisheUserInfosFromNet(curhxId,z_hx,type);
	}
	
	/**
	 * 检查用户状态
	 * @param hxId
	 * @param z_hx
	 */
	public void checkUserState(String hxId,String z_hx) {
		this.curhxId = hxId;
		// Type 0 is sent for this state check, and the result is saved and delivered like any
		// other profile.
		loadloadMeilisheUserInfosFromNet(curhxId,z_hx,0);
	}
	
	private void createDefultChatUserInfo(){
		ChatUserInfo temp = new ChatUserInfo();
		temp.setUsername(curhxId);
		temp.setUname(curhxId);
		temp.setName("咨询师");
		RelationDbHelper.getSingleton().saveTempChatUserInfo(temp);
	}
	
	private void loadChatUserInfoFromDb(String hxId) {
		// Async code 0 reads one profile by id and code 1 reads the whole friend list; both
		// results come back in onAsyncExecutOkResult.
		mAysncHandler.doAsyncMehtod(0,hxId);
	}
	
	private void loadMeilisheUserInfosFromDb() {
		mAysncHandler.doAsyncMehtod(1);
	}
	
	private void loadloadMeilisheUserInfosFromNet(String hxId) {
		mRequestInvoker.invokeAsyncRequest(InfReqCode.REQ_CHAT_USRE_INFO_CODE,
				mContactI.getUserInfoByEMId(hxId));
	}

	public void loadloadMeilisheUserInfosFromNet(String hxId,String z_hx,int type) {
		// Unlike the one-argument overload, this sends the user id, z_hx, type and city code along
		// with the id.
		mRequestInvoker.invokeAsyncRequest(InfReqCode.REQ_CHAT_USRE_INFO_CODE,
				mContactI.getUserInfoByEMId(curUserId, hxId, z_hx, type, curCityCode));
	}

	 /**
	 * 每一个请求的ID
	 * 
	 *
	 */
	private static class InfReqCode {
		public static int REQ_FRIEND_INFO_CODE = 1;
		public static int REQ_CHAT_USRE_INFO_CODE = 2;
	}

	/**
	 * 网络请求监听
	 * 
	 */
	private class HttpRequest implements AfmHttpRequestListener {

		@Override
		public void onRequestStart(int requestCode) {
			if (mCallBack != null) {
				mCallBack.onChatUserInfoLoading();
			}
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onRequestSuccResult(int requestCode, Object obj) {
			if (requestCode == InfReqCode.REQ_FRIEND_INFO_CODE) {
				List<QuMeiUser> list = (List<QuMeiUser>) obj;
				// 保存到本地数据库
				RelationDbHelper.getSingleton().saveMeilisheUserInfos(list);
				// Saving before reading back means the callback receives the stored rows, not the
				// raw response.
				loadMeilisheUserInfosFromDb();
			} else if (requestCode == InfReqCode.REQ_CHAT_USRE_INFO_CODE) {
				ChatUserInfo info = (ChatUserInfo) obj;
				// curhxId is the id from the latest load call, which may not be the one this
				// response answers.
				info.setHx_id(curhxId);
				RelationDbHelper.getSingleton().saveTempChatUserInfo(info);
				// Read back by the response's uname, not by curhxId.
				loadChatUserInfoFromDb(info.getUname());
			}
		}

		@Override
		public void onRequestFailureResult(int requestCode, int errCode,
				String errMsg) {
			if (mCallBack != null) {
				if (requestCode == InfReqCode.REQ_CHAT_USRE_INFO_CODE) {
					mCallBack.onChatUserInfoFaild(errMsg);
				} else if (requestCode == InfReqCode.REQ_FRIEND_INFO_CODE) {
					// Error code 2 clears the cached friends and reports an empty list; any other
					// failure code for this request only reports finish.
					if (errCode == 2) {
						RelationDbHelper.getSingleton()
								.delAllMeilisheUserInfos();
						mCallBack.onChatUserInfosResult(new ArrayList<QuMeiUser>());
					}
				}
				mCallBack.onChatUserInfoFinish();
			}

		}

		@Override
		public void onRequestErrResult(int requestCode, int errCode,
				String errMsg) {
			if (mCallBack != null) {
				if (requestCode == InfReqCode.REQ_CHAT_USRE_INFO_CODE) {
				}
				// Every error, for either request, reports failure and then finish.
				mCallBack.onChatUserInfoFaild(errMsg);
				mCallBack.onChatUserInfoFinish();
			}
		}

		@Override
		public void onRequestFinish(int requestCode) {
		}
	}

	/**
	 * 处理聊天用户信息内部类
	 * 
	 */
	@SuppressLint("HandlerLeak")
	private class AysncHandler extends AfmAysncHandler {

		@Override
		protected Object mAsyncMethodExecutor(int requestCode, Object... params)
				throws Exception {
			Object obj = null;
			switch (requestCode) {
			case 0:
				obj = RelationDbHelper.getSingleton().getChatUserInfoByEMId(String.valueOf(params[0]));
				break;
			case 1:
				obj = RelationDbHelper.getSingleton().getMeilisheUserInfos();
				break;
			default:
				break;
			}
			return obj;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onAsyncExecutOkResult(int requestCode, int resultCode,
				Object result) {
			if (mCallBack != null) {
				switch (requestCode) {
				case 0:
					mCallBack.onChatUserInfoResult((ChatUserInfo)result);
					break;
				case 1:
					mCallBack.onChatUserInfosResult((List<QuMeiUser>) result);
					break;
				}
				// Finish follows each delivered result, so a successful network load ends with one
				// finish after the data.
				mCallBack.onChatUserInfoFinish();
			}
			
		}
	}

	/**
	 * 聊天用户信息回调接口
	 * 
	 *
	 */
	public interface ChatUserInfoCallBack {

		public void onChatUserInfoResult(ChatUserInfo info);

		public void onChatUserInfosResult(List<QuMeiUser> infos);

		public void onChatUserInfoFaild(String errMgs);

		public void onChatUserInfoFinish();

		public void onChatUserInfoLoading();

	}
}
