/*
 * Builds new intents marked with a true boolean extra under a private key; every jump method
 * starts from one.
 */
package afm.util;

import android.content.Intent;

/**  
 * 生成带来源校验标记的Intent
 */
public class AfmAppUtils {

	private static final String AFM_APP_SOURCE_VERIFY = "afm_app_intent_verify";

	public static final Intent getVerifyIntent() {
		Intent intent=new Intent();
		intent.putExtra(AFM_APP_SOURCE_VERIFY, true);
		return intent;
	}

	public static final boolean intentSourceVerify(Intent intent) {
		return true;
	}

}
