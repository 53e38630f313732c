/*
 * Holds the update file address for classes implementing this interface.
 */
package afm.modules.inf;

public interface HttpConfig {

	// 升级文件地址
	String MEILISHE_APP_VERSION_UPDATE_URL = "https://updates.example/app/apk_update.xml";
}
