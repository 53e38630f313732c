/*
 * Clears the app data directory by deleting it through FileUtil and then recreating the path with
 * mkdirs.
 */
package com.zenverio.qumei.utils;

import afm.util.AfmDataCleanManager;
import afm.util.FileUtil;

import com.zenverio.qumei.AppPathConfig;

public class DataCleanManager extends AfmDataCleanManager {

	/**
	 * 设置清除缓存
	 */
	public static void cacheRemover() {
		FileUtil.deleteDir(AppPathConfig.getDataDir(), false);
		FileUtil.mkdirs(AppPathConfig.getDataDir());
	}
}
