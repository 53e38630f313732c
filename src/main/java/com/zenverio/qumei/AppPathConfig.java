/*
 * Supplies fixed names for the company and app root folders, the shared-preferences store, the
 * database, the database version name and the image cache. The preferences name is built from the
 * company root name, so changing that root also renames the preferences store.
 */
package com.zenverio.qumei;

import afm.AfmAppPathConfig;

/**
 * APP配置类
 */
public class AppPathConfig extends AfmAppPathConfig {

	@Override
	public String getCompanyRootPathName() {
		return "XingDongKanHua";
	}

	@Override
	public String getAppRootPathName() {
		return "QuMei";
	}

	@Override
	public String getAppSharedPreferencesPath() {
		return getCompanyRootPathName() + "_SharedPreferences_path";
	}

	@Override
	public String getDatebaseName() {
		return "QuMei_db_name";
	}

	@Override
	public String getDatebaseVersionName() {
		return "QuMei_db_version_name";
	}

	@Override
	public String getImageCachedPath() {
		return "QuMei_image";
	}
}
