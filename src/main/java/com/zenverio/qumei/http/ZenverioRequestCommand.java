/*
 * Builds base RequestCommand objects for the app's two servers. Each carries fixed routing
 * parameters, an interface path, a host and a fresh DataParserImpl, and subclasses add action
 * parameters on top. Hosts live in static fields, so every construction rereads httpConfig.xml
 * through HttpAddress. When the file exists, the hosts it holds replace the defaults for all
 * instances.
 */
package com.zenverio.qumei.http;

import afm.http.RequestCommand;

import java.lang.reflect.Type;

/**
 * 应用程序通用http请求
 */
public class ZenverioRequestCommand implements QuMeiConfig {
    /**
     * Defaults used until a constructor finds httpConfig.xml; the setters below write these
     * statics, not per-instance fields.
     */
    private static String MEILISHE_HOST = "http://www.app-server.example"; //网络通信地址
    private static String MEILISHE_BBS_HOST = "http://bbs.app-server.example"; //论坛网络通信地址

    public static String MEILISHE_APP_VERSION_UPDATE_URL = "http://www.app-server.example/app/meilise_apk_update.xml"; //应用程序更新XML文件的地址

    /**
     * 内网、外网切换标志
     */
    public static boolean isIntranet = false;


    private VersionInfo mTokenInfo;

    public ZenverioRequestCommand() {
        // isIntranet becomes true only when the config file existed and its hosts were applied.
        isIntranet = new HttpAddress().initHttpHttpAddress(this);
    }

    public void setMeilisheHost(String mMeilisheHost) {
        MEILISHE_HOST = mMeilisheHost;
    }

    public void setMeilisheBbsHost(String mMeilisheBbsHost) {
        MEILISHE_BBS_HOST = mMeilisheBbsHost;
    }

    public String getMeilisheHost() {
        return MEILISHE_HOST;
    }

    public String getMeilisheBbsHost() {
        return MEILISHE_BBS_HOST;
    }

    public VersionInfo getTokenInfo() {
        return mTokenInfo;
    }

    public void setTokenInfo(VersionInfo mTokenInfo) {
        this.mTokenInfo = mTokenInfo;
    }

    public DataParserImpl getDataParser(Type parseType) {
        return new DataParserImpl(parseType);
    }

    public DataParserImpl getDataParser() {
        return new DataParserImpl();
    }

    public RequestCommand createCommand() {
        RequestCommand params = new RequestCommand();
        params.addParam("m", "mobile");
        params.addParam("c", "api");
        params.setInterfaceUrl("/index.php");
        params.setHost(MEILISHE_HOST);
        // getDataParser() can be overridden by a subclass, whereas createXunmeiCommand always
        // builds a plain DataParserImpl.
        params.setDataParser(getDataParser());
        return params;
    }

    public RequestCommand createMeiquanCommand() {
        RequestCommand params = new RequestCommand();
        params.addParam("m", "app");
        params.addParam("c", "index");
        params.setInterfaceUrl("/index.php");
        params.setHost(MEILISHE_HOST);
        params.setDataParser(getDataParser());
        return params;
    }

    /**
     * Targets the forum host with mod=api at /forum.php, instead of the m and c pair at
     * /index.php.
     */
    public RequestCommand createXunmeiCommand() {
        RequestCommand params = new RequestCommand();
        params.addParam("mod", "api");
        params.setInterfaceUrl("/forum.php");
        params.setHost(MEILISHE_BBS_HOST);
        params.setDataParser(new DataParserImpl());
        return params;
    }
}
