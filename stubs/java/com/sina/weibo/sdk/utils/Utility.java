// Stand-in for the Weibo SDK utility: a fresh unique id per call.
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {
	private Utility() {
	}

	public static String generateGUID() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
