/*
 * Login screen offering username-and-password login through LoginController and third-party login
 * with WeChat, QQ or Weibo through OtherLoginHelper. The activity is the listener for both flows.
 * A progress dialog opens when either flow starts and closes when it finishes. A successful
 * password login returns RESULT_OK and closes the screen. The helper is set up in initObject with
 * the app ids from Constants, and onResume, onActivityResult and onDestroy are forwarded to it.
 * The title bar's right button leads to registration.
 */
package com.zenverio.qumei.activity;

import afm.activity.AfmActivity;
import afm.otherlogin.LoginType;
import afm.otherlogin.OtherLoginConfig;
import afm.otherlogin.OtherLoginHelper;
import afm.otherlogin.listener.OtherLoginListener;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenverio.qumei.Constants;
import com.zenverio.qumei.R;
import com.zenverio.qumei.beans.LoginBean;
import com.zenverio.qumei.controller.LoginController;
import com.zenverio.qumei.utils.MeilisheJumpMg;
import com.zenverio.qumei.utils.MeilisheSP;

public class LoginAty extends AfmActivity implements LoginController.LoginListener,
        OtherLoginListener {

    private EditText userNameEdit;// 用户名编辑框
    private EditText passwordEdit;// 密码编辑框
    private Button loginBtn;// 确认登录按钮
    private TextView forgetTvBtn;// 忘记密码的按钮
    private OtherLoginHelper mOtherLoginHelper;
    private LoginController mLoginController;

    @Override
    public int onCreateView(Bundle state) {
        return R.layout.aty_login_layout;
    }

    @Override
    public void findViews() {
        setTitleAndRigthBtn(R.string.login, R.string.register,
                getAfmOnClickListenter());
        userNameEdit = (EditText) findViewById(R.id.aty_login_edit_username);
        passwordEdit = (EditText) findViewById(R.id.aty_login_edit_pwd);
        forgetTvBtn = (TextView) findViewById(R.id.aty_login_forget_btn);
        loginBtn = (Button) findViewById(R.id.aty_login_btn_login);

    }

    @Override
    public void setViewsListener() {
        setOnClickListener(loginBtn);
        setOnClickListener(forgetTvBtn);

        setOnClickListener(R.id.aty_login_weixin_btn);
        setOnClickListener(R.id.aty_login_qq_btn);
        setOnClickListener(R.id.aty_login_sina_btn);
    }

    @Override
    public void initObject(int action) {
        // Prefills the username from the stored login info, if there is any; the password field is
        // left empty.
        LoginBean mLoginBean = MeilisheSP.getUserLoginInfo();
        if (mLoginBean != null) {
            userNameEdit.setText(mLoginBean.getHx_name());
        }
        mLoginController = new LoginController(this);

        mOtherLoginHelper = OtherLoginHelper.getInstance();
        // The builder carries the three third-party app ids, and this activity is passed both as
        // the context and as the result listener.
        mOtherLoginHelper.initOtherLogin(
                this,
                new OtherLoginConfig.Builder()
                        .setQQAppId(Constants.QQ_APP_ID)
                        .setWeChatAppId(Constants.WECHAT_APP_ID)
                        .setWeiboAppId(Constants.WEIBO_APP_ID).create(), this);
    }

    @Override
    public void loadData(int action) {
    }

    @Override
    public void setViewAdapter() {
    }

    @Override
    public void onClick(View v, boolean enableClick) {
        // Both trimmed fields are checked in order: an empty username shakes that field and stops
        // there, so the password is checked only once a username is present. The controller is
        // called only when both fields are non-empty.
        if (v.getId() == R.id.aty_login_btn_login) {
            String curUsername = userNameEdit.getText().toString().trim();
            String curPassword = passwordEdit.getText().toString().trim();

            if (TextUtils.isEmpty(curUsername)) {
                showToast(getString(R.string.user_name_cannot_be_empty));
                Animation shake = AnimationUtils.loadAnimation(this,
                        R.anim.shake);
                userNameEdit.startAnimation(shake);
            } else if (TextUtils.isEmpty(curPassword)) {
                showToast(getString(R.string.password_cannot_be_empty));
                Animation shake = AnimationUtils.loadAnimation(this,
                        R.anim.shake);
                passwordEdit.startAnimation(shake);
            } else {
                mLoginController.LoginAction(curUsername,
                        curPassword);
            }
        } else if (v.getId() == getAppTitleBar().getRigthBtnId()) {
            // Opens registration and closes login, so Back from registration does not return here.
            MeilisheJumpMg.getInstance().jumpToRegisterAty(this,
                    R.string.login, 1);
            onBackPressed();
        } else if (v.getId() == R.id.aty_login_forget_btn) {

            MeilisheJumpMg.getInstance().jumpToForgetPassWordAty(this, false,
                    R.string.login, 0);
        } else if (v.getId() == R.id.aty_login_weixin_btn) {
            mOtherLoginHelper.loginWithWeChatAction();
        } else if (v.getId() == R.id.aty_login_qq_btn) {
            mOtherLoginHelper.loginWithQQAction();
        } else if (v.getId() == R.id.aty_login_sina_btn) {
            // 新浪登录
            mOtherLoginHelper.loginWithWeiboAction();

        }
    }

    @Override
    public void onLoginStart() {
        // One progress dialog serves both flows; it is shown here and in onOtherLogining and
        // dismissed in the matching finish callback.
        showDialogProgress();
    }

    @Override
    public void onLoginSucc() {
        // Only the password flow closes the screen; a third-party completion just shows a toast
        // and leaves the screen open.
        setResult(RESULT_OK);
        onBackPressed();
    }

    @Override
    public void onLoginFailure(int errCode, String errMsg) {
        // A failure only shows the message; onLoginFinsh closes the dialog separately.
        showToast(errMsg);
    }

    @Override
    public void onLoginFinsh() {
        dismissDialogProgress();
    }

    @Override
    public void onOtherLogining() {
        showDialogProgress();
    }

    @Override
    public void onOtherLoginComplete(LoginType type, Object info) {
        showToast("成功");
    }

    @Override
    public void onOtherLoginError(LoginType type, int code, String msg) {
        showToast(String.valueOf(msg));
    }

    @Override
    public void onOtherLoginCancel() {
        showToast("您已经取消授权");
    }

    @Override
    public void onOtherLoginFinish() {
        dismissDialogProgress();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mOtherLoginHelper.onResumeResultData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed on unfiltered, whatever request code it carries.
        mOtherLoginHelper.onActivityResultData(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mOtherLoginHelper.releaseLogin();
    }

}
