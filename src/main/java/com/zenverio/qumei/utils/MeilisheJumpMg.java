/*
 * Central helper for opening the app's login, register and forgot-password screens and the system
 * camera, gallery and crop screens. The three app screens go through the AfmActivityJumpImpl jump
 * methods with a back id and, where a result is wanted, a request code. The media screens are
 * started directly with startActivityForResult, so their results reach the calling activity's
 * onActivityResult under the code given. One shared instance is created lazily by getInstance.
 */
package com.zenverio.qumei.utils;

import afm.util.AfmActivityJumpImpl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.zenverio.qumei.activity.ForgetPassWordAty;
import com.zenverio.qumei.activity.LoginAty;
import com.zenverio.qumei.activity.RegisterAty;

/**
 * 应用公共界面（登录、注册、忘记密码）及拍照、相册、裁剪的跳转
 */
public class MeilisheJumpMg extends AfmActivityJumpImpl {

	/**
	 * Enum names are used as extra keys, so the flag is stored under the key "isResetPassword".
	 */
	public enum MeilisheExtraName {
		isResetPassword
	}

	private static MeilisheJumpMg singleton;

	/**
	 * The method is synchronized so that two threads calling at once cannot create two instances.
	 */
	public static synchronized MeilisheJumpMg getInstance() {
		if (singleton == null) {
			singleton = new MeilisheJumpMg();
		}
		return singleton;
	}

	/**
	 * 跳转到注册
	 * @param code RegisterAty.JumpRequestCode，同时作为请求码
	 */
	public void jumpToRegisterAty(Activity activity, int backId, int code) {
		Intent intent = getVerifyIntent();
		// The same code goes to RegisterAty as an extra and is also used as the request code, so
		// the caller can tell which flow returned.
		intent.putExtra(RegisterAty.JUMP_REQUEST_CODE, code);
		thisJumpToOtherAcitvityForResult(activity, RegisterAty.class, backId,
				intent, code);
	}

	/**
	 * 跳转到忘记密码（isResetPassword 为 true 时为重置密码）
	 */
	public void jumpToForgetPassWordAty(Activity activity,
			boolean isResetPassword, int backId, int requestCode) {
		Intent intent = getVerifyIntent();
		// ForgetPassWordAty reads this boolean under the enum's name to choose between
		// forgotten-password and reset mode.
		intent.putExtra(MeilisheExtraName.isResetPassword.name(),
				isResetPassword);
		thisJumpToOtherAcitvityForResult(activity, ForgetPassWordAty.class,
				backId, intent, requestCode);
	}

	/** 跳转到登录 */
	public void jumpToAtyLogin(Context context, int backId) {
		// This overload returns no result to the caller; the Activity overload below is the one
		// that asks for one.
		thisJumpToOtherAcitvity(context, LoginAty.class, backId);
	}

	/** 跳转到登录，登录成功时返回 RESULT_OK */
	public void jumpToAtyLogin(Activity activity, int backId, int requestCode) {
		thisJumpToOtherAcitvityForResult(activity, LoginAty.class, backId,
				requestCode);
	}

	/** 拍照，照片写入 output */
	public void jumpToCamera(Uri output, Activity activity, int requestCode) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera app writes the photo to this uri, so the caller reads the picture from there
		// rather than from the result intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
		activity.startActivityForResult(intent, requestCode);
	}

	/** 从相册选取图片，结果的 getData() 为所选图片 */
	public void jumpToPhotoAlbum(Activity activity, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		// Only images from external storage are offered for picking.
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		activity.startActivityForResult(intent, requestCode);
	}

	/** 裁剪图片，结果的 "data" 为裁剪后的 Bitmap */
	public void jumpToImageCrop(Activity activity, Uri uri, int requestCode) {
		// If no installed app handles this action, startActivityForResult throws
		// ActivityNotFoundException.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// A 1:1 aspect with a 200x200 output gives a square 200-pixel image, which is returned in
		// the result because return-data is true.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, requestCode);
	}
}
