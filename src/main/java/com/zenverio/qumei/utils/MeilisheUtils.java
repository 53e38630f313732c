/*
 * Image display options for Universal Image Loader, with one public getter for each place in the
 * app that shows pictures. Every getter returns a fresh object from getOptions, so all places
 * share one look. To change a single screen, give its getter its own builder; editing getOptions
 * would change every place at once. The context argument is passed along but never read.
 */
package com.zenverio.qumei.utils;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 各处图片的显示配置
 */
public class MeilisheUtils {

	/** 聊天、好友详情头像 */
	public static DisplayImageOptions getHeadImgOptions(Context context) {
		return getOptions(context);
	}

	/** 好友、医生列表头像 */
	public static DisplayImageOptions getXmGoodDoctorListHeadImgOptions(Context context) {
		return getOptions(context);
	}

	/** 专家、医院列表图片 */
	public static DisplayImageOptions getHotHospitalHeadImgOptions(Context context) {
		return getOptions(context);
	}

	/** 项目、圈子图片 */
	public static DisplayImageOptions getDoctorProjectImgOptions(Context context) {
		return getOptions(context);
	}

	/** 帖子图片 */
	public static DisplayImageOptions getCirclePostImgOptions(Context context) {
		return getOptions(context);
	}

	/** 档案头像 */
	public static DisplayImageOptions getDanganHeadImgOptions(Context context) {
		return getOptions(context);
	}

	/** 医生详情头像 */
	public static DisplayImageOptions getDoctorInfoHeadImgOptions(Context context) {
		return getOptions(context);
	}

	/** 咨询师头像 */
	public static DisplayImageOptions getZXSHeadImgOptions(Context context) {
		return getOptions(context);
	}

	/** 图片 */
	public static DisplayImageOptions getImgOptions(Context context) {
		return getOptions(context);
	}

	/** 专家团队头像 */
	public static DisplayImageOptions getExpertTeamHeadImgOptions(Context context) {
		return getOptions(context);
	}

	/** 优质医院图片 */
	public static DisplayImageOptions getGoodHospitalImgOptions(Context context) {
		return getOptions(context);
	}

	/** 我的头像 */
	public static DisplayImageOptions getMeHeadImgOptions(Context context) {
		return getOptions(context);
	}

	/** 个人信息头像 */
	public static DisplayImageOptions getPersonalInfoHeadImgOptions(Context context) {
		return getOptions(context);
	}

	/** 空地址和加载失败都显示默认图，缓存在内存和磁盘 */
	private static DisplayImageOptions getOptions(Context context) {
		// A new options object is built on each call, so callers can hold on to it without sharing
		// state. The platform's gallery icon is used as the default image, and no image is set for
		// the time while loading.
		return new DisplayImageOptions.Builder()
				.showImageForEmptyUri(android.R.drawable.ic_menu_gallery)
				.showImageOnFail(android.R.drawable.ic_menu_gallery)
				.cacheInMemory(true).cacheOnDisk(true).build();
	}
}
