/*
 * Starts the hospital screens. A lazily created singleton builds an Intent whose extra keys are
 * the name() strings of BeautyYuanJExtraName, then hands it, with the target activity class and
 * anm, to the inherited jump methods. Target screens must read extras under the same enum names.
 */
package com.zenverio.qumei.modules.meiyuan.util;

import afm.util.AfmActivityJumpImpl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zenverio.qumei.modules.meiyuan.activity.ExpertTeamAty;
import com.zenverio.qumei.modules.meiyuan.activity.HospitalDetailsAty;
import com.zenverio.qumei.modules.meiyuan.activity.HospitalMapAty;

public class BeautyYuanJumpToManage extends AfmActivityJumpImpl{
	
	private static BeautyYuanJumpToManage singleton;
	
	/**
	 * synchronized so two threads calling this first at the same time still create only one
	 * instance.
	 */
	public synchronized static BeautyYuanJumpToManage getInstance(){
		if(singleton==null){
			singleton = new BeautyYuanJumpToManage();
		}
		return singleton;
	}

	/**
	 * Extra keys come from name(), so renaming a constant changes the key and breaks screens
	 * reading the old one; HOSPICTAL_ID and HOSPICTAL_HID are separate keys.
	 */
	public static enum  BeautyYuanJExtraName{
		HOSPICTAL_ID,HOSPICTAL_TYPE,HOSPICTAL_NAME,HOSPICTAL_ADRESS,HOSPICTAL_CITY,HOSPICTAL_HID
	}
	
	
	
	
	public void jumpToHospitalMapActivity(Context context,int anm,String city,String hostpitalName ,String addr){
		Intent intent = new Intent();
		intent.putExtra(BeautyYuanJExtraName.HOSPICTAL_CITY.name(), city);
		intent.putExtra(BeautyYuanJExtraName.HOSPICTAL_NAME.name(), hostpitalName);
		intent.putExtra(BeautyYuanJExtraName.HOSPICTAL_ADRESS.name(), addr);
		thisJumpToOtherAcitvity(context,HospitalMapAty.class, anm, intent);
	}
	
	public void jumpToHospitalDetailsActivity(Context context,int anm,int hosp_id,int hosptype){
		Intent intent = new Intent();
		intent.putExtra(BeautyYuanJExtraName.HOSPICTAL_ID.name(), hosp_id);
		intent.putExtra(BeautyYuanJExtraName.HOSPICTAL_TYPE.name(), hosptype);
		thisJumpToOtherAcitvity(context,HospitalDetailsAty.class, anm, intent);
	}
	
	/**
	 * Takes an Activity rather than a Context because it starts the screen for a result, passing
	 * requestCode through so the caller can match the reply.
	 */
	public void jumpToHospitalDetailsActivity(Activity activity,int anm,int hosp_id,int hosptype,int requestCode){
		Intent intent = new Intent();
		intent.putExtra(BeautyYuanJExtraName.HOSPICTAL_ID.name(), hosp_id);
		intent.putExtra(BeautyYuanJExtraName.HOSPICTAL_TYPE.name(), hosptype);
		thisJumpToOtherAcitvityForResult(activity,HospitalDetailsAty.class, anm, intent, requestCode);
	}
	
	public void jumpToExpertTeamAty(Context context,int anm,int hid){
		Intent intent = new Intent();
		// The expert team screen gets the id under HOSPICTAL_HID, not the HOSPICTAL_ID key used by
		// the details screen.
		intent.putExtra(BeautyYuanJExtraName.HOSPICTAL_HID.name(), hid);
		thisJumpToOtherAcitvity(context,ExpertTeamAty.class, anm, intent);
	}
	
}
