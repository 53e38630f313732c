/*
 * Shared constant for the update XML location, inherited by implementing classes.
 */
package com.zenverio.qumei.http;

public interface QuMeiConfig {
    String QUMEI_APP_VERSION_UPDATE_URL = "http://www.app-server.example/app/qumei_apk_update.xml"; //应用程序更新XML文件的地址
}
