package afm.util;

import afm.inf.AfmActivityJumpI;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 从当前界面（this Activity）跳转到其他界面（other activity）的封装类 
 */

public class AfmActivityJumpImpl implements AfmActivityJumpI{
	

	/**
	 * 重写AfmActivityJumpI接口的方法，通过获取到AfmActivityJumpImpl的引用 从而灵活调用AfmActivityJumpImpl类的方法
	 * @return AfmActivityJumpImpl
	 */
	@Override
	public AfmActivityJumpImpl getAfmActivityJumpImpl(){
		return AfmActivityJumpImpl.this;
	}

	/**
	 *　从当前的this Activity 跳转到其他的other Activity
	 * @param packageContext　　前面的Activity
	 * @param cls 　　后一个Activity
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public void thisJumpToOtherActivity(Context packageContext, Class<?> cls) {
		thisJumpToOtherAcitvity(packageContext, cls,0);
	}
	
	/**
	 *　从当前的this Activity 跳转到其他的other Activity
	 * @param packageContext　　前面的Activity
	 * @param cls　　后一个Activity
	 * @param backId　　回退标识
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public void thisJumpToOtherAcitvity(Context packageContext, Class<?> cls,
			int backId) {
		thisJumpToOtherAcitvity(packageContext,cls,backId, null);
	}
	
	/**
	 * 此方法通过this Activity 与 other activity数据交互
	 * @param packageContext　　前面的Activity
	 * @param cls　　后面的Activity
	 * @param backId　　回退标识
	 * @param intent　　携带数据的intent，为空时新建
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public void thisJumpToOtherAcitvity(Context packageContext, Class<?> cls,
			int backId, Intent intent) {
		if(intent==null){
			intent = AfmAppUtils.getVerifyIntent();
		}
		intent.setClass(packageContext, cls);
		intent.putExtra("back_id_tag", backId);
		packageContext.startActivity(intent);//调用一个新的Activity 
	}
	
	
	@SuppressWarnings("rawtypes")
	@Override
	public void thisJumpToOtherAcitvityForResult(Activity packageContext, Class<?> cls,
			int backId,int requestCode) {
		thisJumpToOtherAcitvityForResult(packageContext, cls,backId, null,requestCode);
	}
	
	@SuppressWarnings("rawtypes")
	@Override
	public void thisJumpToOtherAcitvityForResult(Activity packageContext,
			Class<?> cls, int backId, Intent intent,int requestCode) {
		if(intent==null){
			intent = AfmAppUtils.getVerifyIntent();
		}
		intent.setClass(packageContext, cls);
		intent.putExtra("back_id_tag", backId);
		packageContext.startActivityForResult(intent, requestCode);//调用一个新的Activity 
	}
	
	public static Intent getVerifyIntent(){
		return AfmAppUtils.getVerifyIntent();
	}
	
	
	
}
