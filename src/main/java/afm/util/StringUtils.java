/*
 * String helpers for human-readable file sizes, URL parameter values, masking phone numbers and
 * checking an 11-digit number pattern.
 */
package afm.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

public class StringUtils {

	public static String fileSizeFormat(long size) {
		// Units step by 1024: 5 gives "5B", 1536 gives "1.50KB", and 3145728 gives "3.00MB".
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			return String.format(Locale.US, "%.2fKB", size / 1024f);
		} else if (size < 1024L * 1024 * 1024) {
			return String.format(Locale.US, "%.2fMB", size / 1024f / 1024f);
		}
		return String.format(Locale.US, "%.2fGB", size / 1024f / 1024f / 1024f);
	}

	/**
	 * 将文本格式化为可放入请求地址的参数值
	 */
	public static String filterFormat(String str) {
		// null and encoding failures both become "", so the result can always be concatenated into
		// a URL.
		if (str == null) {
			return "";
		}
		try {
			return URLEncoder.encode(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}

	public static String getHidePhone(String phone) {
		// null and strings shorter than 7 characters come back unchanged.
		if (phone == null || phone.length() < 7) {
			return phone;
		}
		// Example: "12345678901" becomes "123****8901"; characters 4 to 7 are replaced.
		return phone.substring(0, 3) + "****" + phone.substring(7);
	}

	public static boolean isPhoneNumberValid(String phone) {
		// Requires exactly 11 digits: 1, then a digit from 3 to 9, then 9 more digits.
		return phone != null && phone.matches("1[3-9]\\d{9}");
	}
}
