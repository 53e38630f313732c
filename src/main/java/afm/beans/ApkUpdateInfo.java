/*
 * Holder for one ApkInfo value, read and written through a getter and setter.
 */
package afm.beans;

/**
 * apk 版本信息<br/>
 */
public class ApkUpdateInfo {

    private ApkInfo apkInfo;

    public ApkInfo getApkInfo() {
        return apkInfo;
    }

    public void setApkInfo(ApkInfo apkInfo) {
        this.apkInfo = apkInfo;
    }
}
