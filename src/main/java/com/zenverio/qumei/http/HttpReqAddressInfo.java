/*
 * Bean that XStream fills from httpConfig.xml; its underscore field names double as the XML
 * element names, so renaming a field changes the file format.
 */
package com.zenverio.qumei.http;

/**
 * 服务器地址信息
 */
public class HttpReqAddressInfo {
    private String meilishe_host; //域名
    private String meilishe_bbs_host; //论坛 根域名

    public String getMeilishe_host() {
        return meilishe_host;
    }

    public void setMeilishe_host(String meilishe_host) {
        this.meilishe_host = meilishe_host;
    }

    public String getMeilishe_bbs_host() {
        return meilishe_bbs_host;
    }

    public void setMeilishe_bbs_host(String meilishe_bbs_host) {
        this.meilishe_bbs_host = meilishe_bbs_host;
    }
}
