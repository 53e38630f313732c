/*
 * Loads server host overrides from httpConfig.xml in the app's config directory and pushes them
 * into a ZenverioRequestCommand.
 */
package com.zenverio.qumei.http;

import afm.json_or_xml.XStreamXmlParse;
import afm.util.FileUtil;

import com.zenverio.qumei.AppPathConfig;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.io.File;

/**
 * <p>读取本地的httpConfig.xml配置文件中记录的服务器网络地址信息</p>
 */

public class HttpAddress {
    private String httpConfigFileName = "httpConfig.xml";
    private String httpConfigFilePath;

    public HttpAddress() {
        this.httpConfigFilePath = AppPathConfig.getConfigFilePath(httpConfigFileName);
    }

    /**
     * 初始化Http地址数据
     */
    public boolean initHttpHttpAddress(ZenverioRequestCommand command) {
        boolean result = false;
        // Returns false and leaves the command's hosts untouched when the file is absent;
        // otherwise it returns true after setting both hosts.
        if (FileUtil.isFileExists(httpConfigFilePath)) {
            XStream xStream = XStreamXmlParse.getSingleton().getXStream();
            xStream.alias("reqAddress", HttpReqAddressInfo.class);
            // Type rules are reset so that only null, primitives, String and HttpReqAddressInfo
            // can be built from the file.
            xStream.addPermission(NoTypePermission.NONE);
            xStream.addPermission(NullPermission.NULL);
            xStream.addPermission(PrimitiveTypePermission.PRIMITIVES);
            xStream.allowTypes(new Class[]{String.class, HttpReqAddressInfo.class});
            // The root element must be reqAddress, with children named like the info fields; a
            // missing child leaves that host null.
            HttpReqAddressInfo info = (HttpReqAddressInfo) xStream.fromXML(new File(httpConfigFilePath));
            command.setMeilisheHost(info.getMeilishe_host());
            command.setMeilisheBbsHost(info.getMeilishe_bbs_host());
            result = true;
        }
        return result;
    }
}
