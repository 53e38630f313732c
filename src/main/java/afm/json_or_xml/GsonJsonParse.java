/*
 * Holds one lazily created Gson behind a double-checked singleton and converts objects to JSON and
 * JSON back to a given Type.
 */
package afm.json_or_xml;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * json与obj 互相转化类
 */
public class GsonJsonParse {

	private static volatile GsonJsonParse json;
	private static Gson gson;

	public static GsonJsonParse getSingleton() {
		if (json == null) {// 第一层验证null 就不用进入同步块了
			synchronized (GsonJsonParse.class) {
				if (json == null) {// 第二次验证null 才创建
					// gson is set before the volatile field, so a caller that sees the instance
					// also sees gson.
					gson = new Gson();
					json = new GsonJsonParse();
				}
			}
		}
		return json;
	}

	public String getJsonStrFromObjEntity(Object object) {
		return gson.toJson(object);
	}

	/**
	 * Returns null instead of parsing when the text or the type is null.
	 */
	public Object getObjectFromJsonStr(String jsonStr, Type classOfT) {
		if (jsonStr == null) {
			return null;
		}
		if (classOfT == null) {
			return null;
		}
		if (gson == null) {
			return null;
		}
		return gson.fromJson(jsonStr, classOfT);
	}

}
