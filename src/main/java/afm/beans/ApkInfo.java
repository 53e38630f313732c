/*
 * Read-only update description: version code and name, file name, download url and a list of
 * update notes, each left at its default until filled.
 */
package afm.beans;

import java.util.List;

/**
 * apk 信息，由更新xml解析
 */
public class ApkInfo {
	private int versionCode;
	private String versionName;
	private String fileName;
	private String downloadUrl;
	private List<String> updateInfo;

	public int getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getFileName() {
		return fileName;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public List<String> getUpdateInfo() {
		return updateInfo;
	}
}
