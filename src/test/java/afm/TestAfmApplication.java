package afm;

import com.zenverio.qumei.AppPathConfig;

/** The framework's application with the app's path config, for screen tests. */
public class TestAfmApplication extends AfmApplication {
	@Override
	public AfmAppPathConfig initAppPathConfig() {
		return new AppPathConfig();
	}

	@Override
	public boolean isInitiateBaiduMobstat() {
		return true;
	}

	@Override
	public boolean isRestartIfAppException() {
		return false;
	}
}
