/*
 * Tries three share targets through the ShareHelper singleton with no client app installed,
 * recording each ShareListener callback through CallRecorder. For each target, in call order, it
 * expects a start, a failure with that target's platform, code and message, and a finish. The
 * content has a type, a title and a target URL set.
 */
package afm.othershare;

import static org.junit.Assert.assertEquals;

import afm.CallRecorder;
import afm.othershare.bean.ShareContent;
import afm.othershare.listener.ShareListener;

import android.app.Activity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShareHelperTest {

	@Test
	public void sharingWithoutTheAppsFailsAndFinishes() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CallRecorder rec = new CallRecorder();
		ShareHelper share = ShareHelper.getInstance();
		share.initShare(activity, new ShareConfig.Builder().create(), rec.listener(ShareListener.class));
		ShareContent content = new ShareContent();
		content.setContentType(2);
		content.setTitle("双眼皮");
		content.setTargetUrl("http://www.app.example/");

		// The timeline share reports its failure under the WECHATPAY platform value, with code
		// 1000.
		share.shareToWXSceneTimeline(content);
		share.shareToQzone(content);
		// The Weibo share also takes an intent; the activity's own intent is passed.
		share.shareToWeibo(activity.getIntent(), content);
		// No idling precedes the assertion, so all nine callbacks are already in rec.calls by the
		// time releaseShare has returned.
		share.releaseShare();

		assertEquals(Arrays.asList("onShareStart", "onShareFailure WECHATPAY 1000 您没还安装最新的微信哦!",
				"onShareFinish", "onShareStart", "onShareFailure QQ -1 not installed", "onShareFinish",
				"onShareStart",
				"onShareFailure WEIBO 1000 微博客户端不支持 SDK 分享或微博客户端未安装或微博客户端是非官方版本!",
				"onShareFinish"), rec.calls);
	}
}
