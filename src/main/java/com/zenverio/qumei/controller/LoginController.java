/*
 * Runs a three-step login and reports progress to a LoginListener. LoginAction sends HTTP request
 * 0, whose LoginBean is saved to MeilisheSP and used to log into EMChatManager. The
 * EMLoginCallBack then passes code 0 or 1 to doAsyncMehtod. On code 0, onAsyncExecutOkResult sends
 * HTTP request 1 for the user record, which is saved before ChatUserInfoHelper loads friends.
 * onChatUserInfoFinish then marks the login done. HTTP request codes and async codes both use 0
 * and 1 but name different steps.
 */
package com.zenverio.qumei.controller;

import afm.action.AfmHttpRequestInvoker;
import afm.handler.AfmAysncHandler;
import afm.listener.AfmHttpRequestListener;

import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.zenverio.qumei.QuMeiApplication;
import com.zenverio.qumei.beans.LoginBean;
import com.zenverio.qumei.beans.QuMeiUser;
import com.zenverio.qumei.dao.QuMeiDao;
import com.zenverio.qumei.im.controller.IMHelper;
import com.zenverio.qumei.inf.QuMeiI;
import com.zenverio.qumei.modules.relation.bean.ChatUserInfo;
import com.zenverio.qumei.modules.relation.controller.ChatUserInfoHelper;
import com.zenverio.qumei.utils.MeilisheSP;

import java.util.List;

public class LoginController extends AfmAysncHandler implements ChatUserInfoHelper.ChatUserInfoCallBack {
    /**
     * onLoginFinsh closes every outcome. onLoginStart fires for each HTTP request start, so it
     * fires twice in a full login.
     */
    public interface LoginListener {
        public void onLoginSucc();

        public void onLoginFailure(int errCode, String errMsg);

        public void onLoginStart();

        public void onLoginFinsh();
    }

    private QuMeiI mMeilisheI;
    private LoginListener mListener;

    private ChatUserInfoHelper mChatUserInfoHelper;

    /**
     * Kept from the last LoginAction call and read only to build request 0.
     */
    private String mUserName;
    private String mPassWord;
    private AfmHttpRequestInvoker mRequestInvoker;

    public LoginController(LoginListener listener) {
        mListener = listener;
        init();
    }

    /**
     * The invoker routes every HTTP result to HttpRequest, and the helper reports friend loading
     * back to this object.
     */
    private void init() {
        mMeilisheI = QuMeiDao.getInstance().getMeilisheImpl();
        mRequestInvoker = new AfmHttpRequestInvoker(new HttpRequest());
        mChatUserInfoHelper = new ChatUserInfoHelper(this);
    }

    /**
     * 发起登录请求
     */
    public void LoginAction(String userName, String passWord) {
        mUserName = userName;
        mPassWord = passWord;
        // HTTP code 0 is the account login; code 1 is used later for the user record, and
        // HttpRequest switches on these.
        mRequestInvoker.invokeAsyncRequest(0, mMeilisheI.login(mUserName, mPassWord));
    }

    /**
     * Both known codes return the first param unchanged and any other code gives null; each
     * doAsyncMehtod call here passes exactly one argument.
     */
    @Override
    protected Object mAsyncMethodExecutor(int requestCode, Object... params) throws Exception {
        switch (requestCode) {
            case 0://登录环信
                return params[0];
            case 1:
                return params[0];
        }
        return null;
    }

    @Override
    protected void onAsyncExecutOkResult(int requestCode, int resultCode, Object result) {
        if (requestCode == 0) {// 登录环信
            //调用环信成功后，第二部去获取个人信息
            getMeilisheUserInfo();
        } else if (requestCode == 1) {//登录环信失败回调
            // The IM error code is not carried through, so errCode is 0 and only the message text
            // is forwarded.
            mListener.onLoginFailure(0, "环信登录：" + result);
            mListener.onLoginFinsh();
        }
    }


    /**
     * 网络请求回调
     */
    private class HttpRequest implements AfmHttpRequestListener {

        @Override
        public void onRequestStart(int requestCode) {
            mListener.onLoginStart();
        }

        @Override
        public void onRequestSuccResult(int requestCode, Object result) {
            switch (requestCode) {
                case 0://获取登录信息成功后，开始登录环信
                    // Saved before the IM login because getMeilisheUserInfo later reads userid
                    // back from MeilisheSP.
                    LoginBean curLoginBean = (LoginBean) result;
                    MeilisheSP.setUserLoginInfo(curLoginBean);

                    loginEaseChatAction(curLoginBean.getHx_name(), curLoginBean.getHx_psd());
                    break;
                case 1:
                    // Saving the user precedes the friend load, whose finish callback is what
                    // completes the login.
                    QuMeiUser userInfo = (QuMeiUser) result;
                    MeilisheSP.setUserInfo(userInfo);
                    refreshUsers();
                    break;
            }
        }

        @Override
        public void onRequestFailureResult(int requestCode, int statusCode, String statusMsg) {
            // No retry: either failure path ends the flow at whichever step it reached.
            mListener.onLoginFailure(statusCode, statusMsg);
            mListener.onLoginFinsh();
        }

        @Override
        public void onRequestErrResult(int requestCode, int errCode, String errMsg) {
            mListener.onLoginFailure(errCode, errMsg);
            mListener.onLoginFinsh();
        }

        /**
         * Left empty so that a successful step does not send onLoginFinsh while later steps are
         * still pending.
         */
        @Override
        public void onRequestFinish(int requestCode) {
        }
    }

    @Override
    public void onChatUserInfoResult(ChatUserInfo userInfo) {
    }

    @Override
    public void onChatUserInfoFaild(String errMsg) {

    }

    @Override
    public void onChatUserInfosResult(List<QuMeiUser> data) {
    }

    @Override
    public void onChatUserInfoLoading() {

    }

    /**
     * Reached after friend loading ends; onChatUserInfoFaild does nothing, so this still completes
     * the login.
     */
    @Override
    public void onChatUserInfoFinish() {
        loginSucc();
    }

    private void loginSucc() {
        // The state is stored before notifying, so listeners already see the user as logged in.
        MeilisheSP.setUserLoginState(true);
        mListener.onLoginSucc();
        mListener.onLoginFinsh();
    }

    private void refreshUsers() {
        mChatUserInfoHelper.loadMyFriendInfos();
    }

    /**
     * 调用医美所接口
     */
    private void getMeilisheUserInfo() {
        mRequestInvoker.invokeAsyncRequest(1, QuMeiDao.getInstance().getMeHttpImpl()
                .getUserInfo(MeilisheSP.getUserLoginInfo().getUserid()));
    }

    /**
     * 调用环信登陆账号
     */
    private boolean loginEaseChatAction(String userName, String userPassword) {
        // Returns at once and always reports true; the real outcome arrives in EMLoginCallBack.
        EMChatManager.getInstance().login(userName, userPassword,
                new EMLoginCallBack());
        return true;
    }

    /**
     * 环信登陆回调类
     */
    private class EMLoginCallBack implements EMCallBack {

        @Override
        public void onSuccess() {
            boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(
                    QuMeiApplication.currentUserNick.trim());
            // A failed nick update is only logged and does not stop the login.
            if (!updatenick) {
                Log.e("LoginActivity", "update current user nick fail");
            }
            LoginController.this.doAsyncMehtod(0, "成功!");
        }

        @Override
        public void onProgress(int progress, String status) {

        }

        @Override
        public void onError(int code, final String message) {
            // Logs out of IM with no callback, then reports async code 1 with the error message.
            IMHelper.getSingleton().logout(null);
            LoginController.this.doAsyncMehtod(
                    1, "失败!" + message);
        }
    }

}
