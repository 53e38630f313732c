/*
 * Opens the circle module's screens through one shared, lazily created instance. Each Jump method
 * builds an Intent, attaches any extras, and passes the target activity class plus a back or
 * cancel id to navigation helpers inherited from AfmActivityJumpImpl. Methods that take an
 * Activity and a requestCode use the for-result helpers, so the calling activity can receive a
 * result. JumpToPostDetailAty and JumpToMyPostAty need only a Context.
 */
package com.zenverio.qumei.modules.meiquan.utils;

import afm.util.AfmActivityJumpImpl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zenverio.qumei.modules.meiquan.ativity.AllCircleFmAty;
import com.zenverio.qumei.modules.meiquan.ativity.CircleDetailAty;
import com.zenverio.qumei.modules.meiquan.ativity.MeasureFaceAty;
import com.zenverio.qumei.modules.meiquan.ativity.MyCircleAty;
import com.zenverio.qumei.modules.meiquan.ativity.MyPostFmAty;
import com.zenverio.qumei.modules.meiquan.ativity.PostAty;
import com.zenverio.qumei.modules.meiquan.ativity.PostDetailsAty;
import com.zenverio.qumei.modules.meiquan.ativity.ShakeBeautyAty;
import com.zenverio.qumei.modules.meiquan.ativity.SpecialOfferDetailAty;

public class BeautyCircleJumpToManage extends AfmActivityJumpImpl{


    /**
     * Created on the first getInstance call and then reused for every later call.
     */
    private static BeautyCircleJumpToManage singleton = null;

    /**
     * synchronized so that two threads calling at once cannot both see null and create separate
     * instances.
     */
    public static synchronized BeautyCircleJumpToManage getInstance() {
        if (null == singleton) {
            singleton = new BeautyCircleJumpToManage();
        }
        return singleton;
    }

    // 跳转到帖子详情页面
    public void JumpToPostDetailAty(Context context, int backId, int postId){
        Intent in = new Intent();
        // The key is the enum constant's name, so receivers must read the int with
        // BeautyCircleExtraName.postId.name().
        in.putExtra(BeautyCircleExtraName.postId.name(), postId);
        thisJumpToOtherAcitvity(context, PostDetailsAty.class, backId, in);
    }

    // 跳转到美拳圈子详情页面
    public void JumpToCircleDetailAty(Activity context, int backId, int circleId, int requestCode){
        Intent in = new Intent();
        in.putExtra(BeautyCircleExtraName.circleId.name(), circleId);
        thisJumpToOtherAcitvityForResult(context, CircleDetailAty.class, backId, in, requestCode);
    }

    public void JumpToAllCircleAty(Activity context, int cancleId,int requestCode){
        Intent in = new Intent();
        // Passes an empty Intent, so the target screen gets no extras.
        thisJumpToOtherAcitvityForResult(context, AllCircleFmAty.class, cancleId, in, requestCode);
    }

    public void JumpToMyPostAty(Context context, int cancleId){
        Intent in = new Intent();
        thisJumpToOtherAcitvity(context, MyPostFmAty.class, cancleId, in);
    }

    public void JumpToMyCircleAty(Activity context, int cancleId, int requestCode) {
        // Uses the helper overload that takes no Intent, so no extras are sent.
        thisJumpToOtherAcitvityForResult(context, MyCircleAty.class, cancleId, requestCode);
    }

    public void JumpToPostAty(Activity context, int cancleId, String quanzi,String quanziId,int requestCode) {
        Intent in = new Intent();
        // These keys are plain strings rather than BeautyCircleExtraName names, and quanziId is a
        // String, so receivers must read it as a String extra, not an int.
        in.putExtra("quanzi",quanzi);
        in.putExtra("quanziId",quanziId);
        thisJumpToOtherAcitvityForResult(context, PostAty.class, cancleId, in, requestCode);
    }

    public void JumpToShakeBeautyAty(Activity context, int cancleId, int requestCode) {
        Intent in = new Intent();
        thisJumpToOtherAcitvityForResult(context, ShakeBeautyAty.class, cancleId, in, requestCode);
    }

    public void JumpToSpecialOfferDetailAty(Activity context, int cancleId, int requestCode) {
        Intent in = new Intent();
        thisJumpToOtherAcitvityForResult(context, SpecialOfferDetailAty.class, cancleId, in, requestCode);
    }

    public void JumpToMeasureFaceAty(Activity context, int cancleId, int requestCode) {
        Intent in = new Intent();
        thisJumpToOtherAcitvityForResult(context, MeasureFaceAty.class, cancleId, in, requestCode);
    }

    /**
     * The constants serve only as extra keys through name(); renaming one changes the key and
     * breaks readers that still use the old string.
     */
    public enum BeautyCircleExtraName{
        circleId,
        postId// 帖子id
    }

}
