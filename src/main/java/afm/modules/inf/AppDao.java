/*
 * Lazily creates one shared AppDao, which in turn lazily creates and returns one AppImpl as its
 * AppI.
 */
package afm.modules.inf;

public class AppDao {
	private static AppDao singleton = null;
	private AppImpl appImpl;

	public static synchronized AppDao getInstance() {
		if (null == singleton) {
			singleton = new AppDao();
		}
		return singleton;
	}

	public AppI getAppImpl() {
		if (null == appImpl)
			appImpl = new AppImpl();
		return appImpl;
	}
}
