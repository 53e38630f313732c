/*
 * Singleton helper that opens PersonalInfoAty through the inherited thisJumpToOtherAcitvity,
 * passing the caller's request id with an intent that carries no extras.
 */
package com.zenverio.qumei.modules.me.util;

import afm.util.AfmActivityJumpImpl;

import android.content.Context;
import android.content.Intent;

import com.zenverio.qumei.modules.me.ativity.PersonalInfoAty;

public class MeJumpToManage extends AfmActivityJumpImpl {

	public static enum MeExtraName {
		uesrId
	}

	private static MeJumpToManage singleton = null;

	/**
	 * Created lazily on first call; synchronized so two threads calling at once cannot create two
	 * instances.
	 */
	public static synchronized MeJumpToManage getInstance() {
		if (singleton == null) {
			singleton = new MeJumpToManage();
		}
		return singleton;
	}

	public void jumpToAtyPersonalInfoAty(Context context, int requestId) {
		Intent intent = new Intent();
		thisJumpToOtherAcitvity(context, PersonalInfoAty.class, requestId,
				intent);
	}
}
