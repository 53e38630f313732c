/*
 * Offers one method per destination screen. Each builds a marked intent from AfmAppUtils, adds the
 * extras that screen reads, and hands it to the inherited jump methods. Those set the target
 * class, store backId under back_id_tag and start the activity, with or without a result. Four of
 * the five then replace the window transition with a slide-left animation. A single shared
 * instance is created lazily on the first getInstance call.
 */
package afm.util;

import afm.AfmIntentExtra;
import afm.aframe.R;
import afm.map.BaseMapDemo;
import afm.ui.AtyGestureImage;
import afm.ui.AtyImageSeletor;
import afm.ui.PhotoSelectorAty;
import afm.zxing.activity.CaptureActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class AfmActivityJumpManager extends AfmActivityJumpImpl {


	private static AfmActivityJumpManager singleton;

	/**
	 * Synchronized so that two threads calling at the same time cannot each create an instance.
	 */
	public static synchronized AfmActivityJumpManager getInstance() {
		if (singleton == null) {
			singleton = new AfmActivityJumpManager();
		}
		return singleton;
	}

	/**
	 * 跳转到 AtyGestureImage  查看头像
	 * @param context
	 * @param imgPath
	 * @param backId
	 */
	public void jumpToGestureImageViewAty(Context context,String imgPath,int backId){
		// A single path is wrapped in a one-element list and shown starting from index 0.
		List<String> imgPaths=new ArrayList<String>();
		imgPaths.add(imgPath);
		jumpToGestureImageViewAty(context, imgPaths, backId, 0);
	}
	
	public void jumpToGestureImageViewAty(Context context,
			List<String> imgPaths, int backId, int index) {
		Intent intent = AfmAppUtils.getVerifyIntent();
		intent.putExtra(AfmIntentExtra.index.name(), index);
		// The cast succeeds only when the caller passes an ArrayList; any other List type throws
		// ClassCastException here.
		intent.putStringArrayListExtra(AfmIntentExtra.ImgPashs.name(),(ArrayList<String>) imgPaths);
		// The transition override runs right after startActivity and requires the context to be an
		// Activity.
		thisJumpToOtherAcitvity(context, AtyGestureImage.class, backId, intent);
		((Activity) context).overridePendingTransition(R.anim.slide_left_in,
				R.anim.slide_left_out);
	}
	/**
	 * 跳转到 AtyImageSeletor 图片预览选择界面
	 * @param activity
	 * @param imgPaths
	 * @param backId
	 * @param requestCode
	 */
	public void jumpToImageSeletorAty(Activity activity,
			ArrayList<String> imgPaths, int backId, int requestCode) {
		Intent intent = AfmAppUtils.getVerifyIntent();
		intent.putStringArrayListExtra(AfmIntentExtra.ImgPashs.name(), imgPaths);
		thisJumpToOtherAcitvityForResult(activity, AtyImageSeletor.class,
				backId, intent, requestCode);
		activity.overridePendingTransition(R.anim.slide_left_in,
				R.anim.slide_left_out);
	}
	
	/**
	 * 相册 选择界面
	 * @param activity
	 * @param imgPaths
	 * @param backId
	 * @param requestCode
	 */
	public void jumpToPhotoSeletorAty(Activity activity,
			ArrayList<String> imgPaths, int backId, int requestCode) {
		Intent intent = AfmAppUtils.getVerifyIntent();
		intent.putStringArrayListExtra(AfmIntentExtra.ImgPashs.name(), imgPaths);
		thisJumpToOtherAcitvityForResult(activity, PhotoSelectorAty.class,
				backId, intent, requestCode);
		activity.overridePendingTransition(R.anim.slide_left_in,
				R.anim.slide_left_out);
	}
	
	/**
	 * 地图界面
	 * @param activity
	 * @param backId
	 */
	public void jumpToBaseMapAty(Activity activity,int backId) {
		Intent intent = AfmAppUtils.getVerifyIntent();
        // getExtras returns a copy that already holds the verification flag. The two fixed doubles
        // are therefore written back with putExtras, which merges them into the intent's extras.
        Bundle b = intent.getExtras();
        b.putDouble("y", 113.594522);
        b.putDouble("x", 22.265238);     
        intent.putExtras(b);
		thisJumpToOtherAcitvity(activity, BaseMapDemo.class, backId, intent);
	}
	
	/**
	 * 扫码
	 * @param activity
	 * @param backId
	 * @param requestCode
	 */
	public void jumpToQrCaptureAty(Activity activity,int backId,int requestCode) {
		Intent intent = AfmAppUtils.getVerifyIntent();
		// No extras beyond the verification flag are added for the scanner screen.
		thisJumpToOtherAcitvityForResult(activity, CaptureActivity.class, backId, intent,requestCode);
		activity.overridePendingTransition(R.anim.slide_left_in,
				R.anim.slide_left_out);
	}
}
