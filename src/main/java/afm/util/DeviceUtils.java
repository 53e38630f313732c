/*
 * Small device and package helpers: converts pixels to dp using the screen density, and reads this
 * app's version code and name from PackageManager.
 */
package afm.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class DeviceUtils {

	public static float convertPixelsToDp(Context context, float px) {
		// Example: 48 px at density 3.0 gives 16 dp.
		return px / context.getResources().getDisplayMetrics().density;
	}

	public static int getAppVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		// If the package lookup fails, the version code is 0 and the version name is "".
		return info == null ? 0 : info.versionCode;
	}

	public static String getAppVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? "" : info.versionName;
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
