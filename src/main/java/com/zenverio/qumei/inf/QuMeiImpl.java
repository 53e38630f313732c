/*
 * Fills in the request commands declared by QuMeiI. Each method starts from a base command of
 * ZenverioRequestCommand, adds an action parameter and its arguments, and picks a request mode.
 * The account requests go to the main host, while the city request goes to the forum host.
 */
package com.zenverio.qumei.inf;

import afm.http.RequestCommand;
import afm.http.RequestMode;

import com.zenverio.qumei.beans.LoginBean;
import com.zenverio.qumei.http.ZenverioRequestCommand;

import java.net.URLDecoder;

/**
 * App的Intenrnet Requst Command
 */
public class QuMeiImpl extends ZenverioRequestCommand implements QuMeiI {

    /**
     * LoginBean as the parse type makes DataParserImpl turn the data field into a LoginBean. The
     * other requests here set none, so their data stays a string.
     */
    @Override
    public RequestCommand login(String tel, String pas) {
        RequestCommand params = createCommand();
        params.addParam("a", "login");
        params.addParam("tel", tel);
        params.addParam("pas", pas);
        params.setRequestMode(RequestMode.POSG);
        params.setParseType(LoginBean.class);
        return params;
    }

    @Override
    public RequestCommand register(String tel, String passNum) {
        RequestCommand params = createCommand();
        params.addParam("a", "register");
        params.addParam("tel", tel);
        params.addParam("pas", passNum);
        params.setRequestMode(RequestMode.POSG);
        return params;
    }

    @Override
    public RequestCommand getRegisterVecode(String phone) {
        RequestCommand params = createCommand();
        params.addParam("a", "vecode");
        params.addParam("tel", phone);
        params.setRequestMode(RequestMode.GET);
        return params;
    }

    @Override
    public RequestCommand getFogetVecode(String phone) {
        RequestCommand params = createCommand();
        params.addParam("a", "fogetVecode");
        params.addParam("tel", phone);
        params.setRequestMode(RequestMode.GET);
        return params;
    }

    @Override
    public RequestCommand resetPassword(String phone, String newPas) {
        RequestCommand params = createCommand();
        params.addParam("a", "forgetPassword");
        params.addParam("tel", phone);
        params.addParam("pas", newPas);
        params.setRequestMode(RequestMode.POSG);
        return params;
    }

    /**
     * 修改当前城市
     *
     * @param cityName 城市名称
     * @return 表示修改当前城市的RequestCommand
     */
    @Override
    public RequestCommand getUserCurrentCityCode(String cityName) {
        RequestCommand params = createXunmeiCommand();
        params.addParam("action", "apphosp");
        params.addParam("op", "areaname");
        // The single-argument URLDecoder.decode uses the platform default charset and throws
        // IllegalArgumentException on a malformed percent escape.
        params.addParam("area", URLDecoder.decode(cityName));
        params.setRequestMode(RequestMode.GET);
        return params;
    }
}
