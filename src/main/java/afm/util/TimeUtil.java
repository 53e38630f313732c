/*
 * Date helpers: a compact timestamp for file names, a short display time that leaves out the date
 * for today, and a check of whether two millisecond times are close.
 */
package afm.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

	public static String getNowTimeStr() {
		return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
	}

	/**
	 * 今天的显示时间，其它显示日期和时间
	 */
	public static String getTimestampString(Context context, Date date) {
		Calendar now = Calendar.getInstance();
		Calendar then = Calendar.getInstance();
		then.setTime(date);
		// Today means the same year and day of year in the default time zone.
		boolean today = now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
				&& now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
		return new SimpleDateFormat(today ? "HH:mm" : "MM-dd HH:mm", Locale.CHINA).format(date);
	}

	public static boolean isCloseEnough(long time1, long time2, long rangeMillis) {
		// The comparison is strict: times 1000 and 1500 with a range of 500 give false.
		return Math.abs(time1 - time2) < rangeMillis;
	}
}
