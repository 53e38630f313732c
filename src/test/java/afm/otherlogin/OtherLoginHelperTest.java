/*
 * Drives the OtherLoginHelper singleton with a CallRecorder standing in for OtherLoginListener, so
 * each callback becomes one string in rec.calls. init sets up SharePreUtils before initOtherLogin,
 * because the QQ test stores a cached token through it. release calls releaseLogin after every
 * test. Each login attempt is expected to open with onOtherLogining and end with
 * onOtherLoginFinish, whatever its outcome.
 */
package afm.otherlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import afm.CallRecorder;
import afm.otherlogin.bean.QQLoginResult;
import afm.otherlogin.listener.OtherLoginListener;
import afm.otherlogin.utils.LoginParamSharedUtil;
import afm.util.SharePreUtils;

import android.app.Activity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OtherLoginHelperTest {
	private final CallRecorder rec = new CallRecorder();
	private OtherLoginHelper login;

	@Before
	public void init() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SharePreUtils.getInstance().initShareUtils(activity.getApplication());
		login = OtherLoginHelper.getInstance();
		login.initOtherLogin(activity, new OtherLoginConfig.Builder().create(),
				rec.listener(OtherLoginListener.class));
	}

	@After
	public void release() {
		login.releaseLogin();
	}

	@Test
	public void signInWithoutTheAppsIsRefusedOrCancelledThenFinishes() {
		login.loginWithWeChatAction();
		login.loginWithQQAction();
		login.loginWithWeiboAction();

		// No client app is installed here. The WeChat action fails with code 1000 and its message,
		// while the QQ and Weibo actions report a cancel.
		assertEquals(Arrays.asList("onOtherLogining", "onOtherLoginError WEIXIN 1000 您没还安装微信哦!",
				"onOtherLoginFinish", "onOtherLogining", "onOtherLoginCancel", "onOtherLoginFinish",
				"onOtherLogining", "onOtherLoginCancel", "onOtherLoginFinish"), rec.calls);
	}

	@Test
	public void aCachedQQTokenSignsInUntilItExpires() {
		QQLoginResult token = new QQLoginResult();
		token.setOpenid("o1");
		token.setAccess_token("a1");
		token.setExpires_in("7200");
		LoginParamSharedUtil.getInstance().setQQLoginParam(token);
		// With expires_in 7200 stored through setQQLoginParam, this first QQ login completes from
		// the cached token without the app.
		login.loginWithQQAction();
		// This value is written straight through SharePreUtils under the same key, skipping
		// setQQLoginParam. The stored expiry is therefore this epoch-millisecond time just past,
		// and the second login treats the token as expired and falls through to a cancel.
		token.setExpires_in(String.valueOf(System.currentTimeMillis() - 1));
		SharePreUtils.getInstance().putObjectToShare(LoginParamSharedUtil.TAG_QQ_LOGIN_PARAM, token);
		login.loginWithQQAction();

		// The complete entry ends with the result object's toString, which is not fixed, so only
		// its prefix is checked before the entry is removed.
		assertTrue(rec.calls.get(1).startsWith("onOtherLoginComplete QQ " + QQLoginResult.class.getName()));
		rec.calls.remove(1);
		assertEquals(Arrays.asList("onOtherLogining", "onOtherLoginFinish", "onOtherLogining",
				"onOtherLoginCancel", "onOtherLoginFinish"), rec.calls);
	}
}
