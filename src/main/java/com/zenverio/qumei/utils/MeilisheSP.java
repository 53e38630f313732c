/*
 * Persists user, settings, area-filter and location values through the SharePreUtils singleton,
 * with a static setter and getter paired on each key constant. Setters store objects as given, and
 * getters cast the stored object back, passing a default for when nothing was saved. Two entries,
 * the archive and the unread-reply flag, are scoped per user by appending the user id to their
 * key, so a value saved for one id is never read back for another.
 */
package com.zenverio.qumei.utils;

import afm.util.SharePreUtils;

import com.zenverio.qumei.beans.FilterMenuBean;
import com.zenverio.qumei.beans.LocationInfo;
import com.zenverio.qumei.beans.LoginBean;
import com.zenverio.qumei.beans.QuMeiUser;
import com.zenverio.qumei.modules.me.bean.AreasBean;
import com.zenverio.qumei.modules.xunmei.bean.DanganBean;

import java.util.List;

public class MeilisheSP {

	/** 保存用户登录个人信息 */
	private static final String USER_LOGIN_INFO = "user_login_info";
	/** 保存用户 详细信息 */
	private static final String SP_KEY_USER_INFO = "key_user_info";
	/** 保存用户档案信息*/
	private static final String USER_GANGAN_INFO = "user_dangan_info";
	/** 用户当前登录状态 是否登录*/
	private static final String USER_INFO_LOGIN_STATE = "userInfo_login_state";
	/** 保存个人设置信息是否震动 */
	private static final String SETING_SHAKE = "seting_shake";
	/** 保存个人设置信息是否声音 */
	private static final String SETING_VOICE = "seting_voice";
	/**  保存筛选的是地区和项目 */
	private static final String AREAD_AND_PROJECT_KEY = "areas_and_project_key";

	/** 保存选中的地区 */
	private static final String AREAD_KEY = "areas__key";
	
	/** 当前用户定位信息 */
	private static final String CURRENT_LOCATION_INFO = "user_current_location_info"; 
	/** 当前用户定位城市省份信息 */
	private static final String CURRENT_USER_LOCATION_PROVINCE_INFO = "current_user_location_province"; 
	/** 当前用户定位城市信息 */
	private static final String CURRENT_USER_LOCATION_CITY_INFO = "current_user_location_city"; 
	/** 当前用户定位城市CityCode信息 */
	private static final String CURRENT_USER_LOCATION_CITY_CODE_INFO = "current_user_location_city_CODE";
	/** 当前用户是否有未读咨询回复信息 */
	private static final String IS_HAVE_QUICK_QUESTION = "isHaveQuickQuestion"; 
	
	/**
	 * 设置用户登录个人信息
	 * 
	 * @param loginBean
	 */
	public static void setUserLoginInfo(LoginBean loginBean) {
		SharePreUtils.getInstance().putObjectToShare(USER_LOGIN_INFO, loginBean);
	}

	/**
	 * 获取用户登录个人信息
	 * 
	 * @return 获取用户登录信息
	 */
	public static LoginBean getUserLoginInfo() {
		// Defaults to a fresh LoginBean, so callers get an object rather than null when no login
		// was stored.
		return (LoginBean) SharePreUtils.getInstance().getObjectFromShare(USER_LOGIN_INFO, new LoginBean());
	}

	/**
	 * 用户个人详细信息
	 * 
	 * @param userInfo
	 */
	public static void setUserInfo(QuMeiUser userInfo) {
		SharePreUtils.getInstance().putObjectToShare(SP_KEY_USER_INFO, userInfo);
	}
	/**
	 * 获取用户详细信息
	 * 
	 * @return 获取用户信息
	 */
	public static QuMeiUser getUserInfo() {
		return (QuMeiUser) SharePreUtils.getInstance().getObjectFromShare(SP_KEY_USER_INFO, new QuMeiUser());
	}

	/**
	 * 保存用户档案信息
	 * 
	 * @param danganBean
	 */
	public static void setDanganBean(DanganBean danganBean, Long userid) {
		// The key is the constant followed by the id as text: user id 42 gives user_dangan_info42,
		// and a null id gives user_dangan_infonull.
		SharePreUtils.getInstance().putObjectToShare(USER_GANGAN_INFO+userid, danganBean);
	}
	/**
	 * 获取用户档案信息
	 */
	public static DanganBean getDanganBean(Long userid) {
		// Unlike the login and user getters, this one defaults to null, so callers must check for
		// null before use.
		return (DanganBean) SharePreUtils.getInstance().getObjectFromShare(USER_GANGAN_INFO+userid, null);
	}
	/**
	 * 用户当前登录状态
	 * @param isLogin
	 */
	public static void setUserLoginState(boolean isLogin) {
		SharePreUtils.getInstance().putObjectToShare(USER_INFO_LOGIN_STATE, isLogin);
	}
	
	public static boolean getUserLoginState() {
		// The cast and unboxing expect a Boolean under this key, which is what setUserLoginState
		// stores, and false comes back when nothing was saved.
		return (Boolean) SharePreUtils.getInstance().getObjectFromShare(USER_INFO_LOGIN_STATE, false);
	}

	public static void setShake(boolean boo) {
		SharePreUtils.getInstance().putObjectToShare(SETING_SHAKE, boo);
	}

	public static boolean getShake() {
		// Shake and voice both default to true, so they stay on until set to false.
		return (Boolean) SharePreUtils.getInstance().getObjectFromShare(SETING_SHAKE, true);
	}

	public static void setVoice(boolean boo) {
		SharePreUtils.getInstance().putObjectToShare(SETING_VOICE, boo);
	}

	public static boolean getVoice() {
		return (Boolean) SharePreUtils.getInstance().getObjectFromShare(SETING_VOICE, true);
	}
	/**------------------------ 选择地区时调用方法  ----------------------------*/
	/**
	 * 保存筛选的是地区和项目
	 * 
	 * @param filterMenuBean
	 */
	public static void saveAreasAndProjectData(FilterMenuBean filterMenuBean) {
		SharePreUtils.getInstance().putObjectToShare(AREAD_AND_PROJECT_KEY, filterMenuBean);
	}
	/**
	 * 获取选中的地区和项目
	 */
	public static FilterMenuBean getAreasAndProjectData() {
		// This is kept under a separate key from the selected-area list below, so saving one never
		// overwrites the other.
		return (FilterMenuBean) SharePreUtils.getInstance().getObjectFromShare(AREAD_AND_PROJECT_KEY, null);
	}
	/**
	 * 保存选中的地区和项目
	 * 
	 * @param areasAndProjectList
	 */
	public static void saveAreasSeletedData(List<AreasBean> areasAndProjectList) {
		SharePreUtils.getInstance().putObjectToShare(AREAD_KEY, areasAndProjectList);
	}
	/**
	 * 获取选中的地区和项目
	 */
	public static List<AreasBean> getAreasSeletedData() {
		// Returns null when nothing was saved, so callers must handle that before iterating.
		return (List<AreasBean>) SharePreUtils.getInstance().getObjectFromShare(AREAD_KEY, null);
	}
	
	/**------------------------ 位置服务调用方法  ----------------------------*/
	/**定位信息*/
	public static void saveLocationInfo(LocationInfo locationinfo) {
		SharePreUtils.getInstance().putObjectToShare(CURRENT_LOCATION_INFO, locationinfo);
	}
	/**定位信息*/
	public static LocationInfo getLocationInfo() {
		return (LocationInfo) SharePreUtils.getInstance().getObjectFromShare(CURRENT_LOCATION_INFO, new LocationInfo());
	}
	/**当前定位城市省份信息*/
	public static void saveUserLocationProvince(String provinceName) {
		SharePreUtils.getInstance().putObjectToShare(CURRENT_USER_LOCATION_PROVINCE_INFO, provinceName);
	}
	/**当前定位城市省份信息*/
	public static String getUserLocationProvince() {
		// String.valueOf turns whatever object is stored into text, and with nothing saved the
		// getter returns the empty-string default; the city getter below works the same way.
		return String.valueOf(SharePreUtils.getInstance().getObjectFromShare(CURRENT_USER_LOCATION_PROVINCE_INFO, ""));
	}
	/**当前定位城市信息*/
	public static void saveUserLocationCity(String cityName) {
		SharePreUtils.getInstance().putObjectToShare(CURRENT_USER_LOCATION_CITY_INFO, cityName);
	}
	/**当前定位城市信息*/
	public static String getUserLocationCity() {
		return String.valueOf(SharePreUtils.getInstance().getObjectFromShare(CURRENT_USER_LOCATION_CITY_INFO, ""));
	}
	/**当前定位城市信息CityCode*/
	public static void saveUserLocationCityCode(int cityCode) {
		SharePreUtils.getInstance().putObjectToShare(CURRENT_USER_LOCATION_CITY_CODE_INFO, cityCode);
	}
	/**当前定位城市信息CityCode*/
	public static int getUserLocationCityCode() {
		// The stored value goes through String.valueOf and is parsed back, so an Integer saved by
		// saveUserLocationCityCode, or the default 0, yields that int. Text that is not a whole
		// number would make Integer.valueOf throw NumberFormatException.
		return Integer.valueOf(String.valueOf(SharePreUtils.getInstance().getObjectFromShare(CURRENT_USER_LOCATION_CITY_CODE_INFO, 0)));
	}
	
	/** 当前用户是否有未读咨询回复 */
	public static boolean getIsHaveQuickQuestion(long userId){
		// Reads the per-user flag under the constant plus the user id, for example
		// isHaveQuickQuestion7 for user 7, and defaults to false.
		return (Boolean) SharePreUtils.getInstance().getObjectFromShare(IS_HAVE_QUICK_QUESTION + userId, false);
	}
	/** 当前用户是否有未读咨询回复 */
	public static void saveIsHaveQuickQuestion(boolean isHasReply,long userId){
		SharePreUtils.getInstance().putObjectToShare(IS_HAVE_QUICK_QUESTION + userId, isHasReply);
	}
}
