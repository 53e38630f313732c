package com.zenverio.qumei.inf;

import afm.http.RequestCommand;

/**
 * App的Intenrnet Requst Command
 */


public interface QuMeiI {

    /**
     * 用户登录请求
     */
    RequestCommand login(String tel, String pas);

    /**
     * 用户注册请求
     *
     * @param tel     注册手机号(用户名)
     * @param passNum 密码
     */
    RequestCommand register(String tel, String passNum);

    /**
     * 获取注册用户的验证码
     *
     * @param phone 手机号
     */
    RequestCommand getRegisterVecode(String phone);

    /**
     * 获取忘记密码的验证码
     *
     * @param phone 手机号
     */
    RequestCommand getFogetVecode(String phone);

    /**
     * 重置密码
     *
     * @param phone  手机号码
     * @param newPas 新密码
     */
    RequestCommand resetPassword(String phone, String newPas);

    /**
     * 修改当前城市
     *
     * @param cityName 城市名称
     * @return 修改当前城市的请求
     */
    RequestCommand getUserCurrentCityCode(String cityName);
}
