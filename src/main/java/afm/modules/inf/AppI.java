package afm.modules.inf;

import afm.http.RequestCommand;

public interface AppI {
	/**
	 * 获取升级信息
	 * @param fileUrl
	 * @return
	 */
	public RequestCommand getVersionUpdateInfo(String fileUrl);
}
