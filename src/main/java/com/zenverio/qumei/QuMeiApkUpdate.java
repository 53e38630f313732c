/*
 * Ties the base APK update logic to this app by supplying the URL of its update descriptor XML.
 */
package com.zenverio.qumei;

import afm.AfmApkUpdate;

import android.content.Context;

public class QuMeiApkUpdate extends AfmApkUpdate {

	public QuMeiApkUpdate(Context context) {
		super(context);
	}

	@Override
	public String initApkUpdateUrl() {
		return "http://www.app-update.example/app/qumei_apk_update.xml";
	}

}
