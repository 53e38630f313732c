/*
 * Thin wrappers: builds a URL, throwing MalformedURLException for bad input, and disconnects a
 * connection while ignoring null.
 */
package afm.util;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpUtil {

	public static URL getURL(String url) throws MalformedURLException {
		return new URL(url);
	}

	public static void disconnect(HttpURLConnection conn) {
		if (conn != null) {
			conn.disconnect();
		}
	}
}
