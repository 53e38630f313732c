/*
 * Holds everything one HTTP or SOAP request needs: the address parts, ordered parameters, mode,
 * timeout, parse settings and callback. It renders the parameters in three forms: a GET query
 * string, a list of name-value pairs for a form body, and an <xml> document. The handlers read it
 * through its getters. The nested Builder fills a single instance and returns that same instance
 * from create(), so later Builder calls still change it.
 */
package afm.http;

import afm.listener.AfmCallBack;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 请求参数
 * 
 */
@SuppressWarnings({ "rawtypes" })
public final class RequestCommand {
	// 请求地址
	private String host;
	// host 接口地址
	private String interfaceUrl;
	// 获取拼接好的请求地址
	private String requestUrl;
	// 请求参数
	private LinkedHashMap<String, Object> filterParams;
	// xml类型
	private LinkedHashMap<String, Class> xmlParseParams;
	// 请求方式
	private RequestMode requestMode;
	// 连接超时
	private int connectTimeout = 10 * 1000; // 10秒
	// webService方法名
	private String WebSerivceMethodName;
	// Namespace for the SOAP request object; used together with WebSerivceMethodName when the web
	// service handler builds its SoapObject.
	private String WebServiceNameSpace;
	// 请求数据是否进行解析
	private boolean isParseData = true;
	// 数据解析策略
	private DataParseStrategyI dataParser;
	// 请求标签
	private String requestTag;
	// 是否是xml参数的请求
	private boolean isXmlParamRequest = false;
	// 回调
	private AfmCallBack afmCallBack;
	// 解析类型
	private Type parseType;

	public RequestCommand() {
		// Insertion-ordered, so the query string, pair list, XML body and SOAP properties all list
		// parameters in the order addParam was called.
		filterParams = new LinkedHashMap<String, Object>();
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setInterfaceUrl(String interfaceUrl) {
		this.interfaceUrl = interfaceUrl;
	}

	public void setRequestUrl(String requestUrl) {
		this.requestUrl = requestUrl;
	}

	public LinkedHashMap<String, Object> getParams() {
		return filterParams;
	}

	public void addParam(String key, Object value) {
		// A repeated key replaces the old value but keeps its first position. A null value is
		// stored here, but getRequestUrl skips it.
		filterParams.put(key, value);
	}

	public void addXmlParseParam(String key, Class type) {
		// Created lazily, so getXmlParseParam returns null until the first addXmlParseParam call.
		if (xmlParseParams == null) {
			xmlParseParams = new LinkedHashMap<String, Class>();
		}
		xmlParseParams.put(key, type);
	}

	/**
	 * xml类型 用于解析类型
	 * 
	 * @return
	 */
	public LinkedHashMap<String, Class> getXmlParseParam() {
		return xmlParseParams;
	}

	public void clearParams() {
		// Only the parameters are cleared; address, mode and parse settings stay, so the command
		// can be reused with new values.
		filterParams.clear();
	}

	public String getRequestUrl(boolean isFull) {
		Iterator<Map.Entry<String, Object>> iter = filterParams.entrySet()
				.iterator();
		StringBuffer tempUrl = new StringBuffer();
		if (isFull) {
			if (TextUtils.isEmpty(requestUrl) && !TextUtils.isEmpty(host)
					&& !TextUtils.isEmpty(interfaceUrl)) {
				tempUrl.append(host + interfaceUrl);
			} else {
				// Reached also when requestUrl is empty and host or interfaceUrl is missing; a
				// null requestUrl is then written by StringBuffer as the text "null".
				tempUrl.append(requestUrl);
			}
		} else {
			tempUrl.append(interfaceUrl);
		}
		tempUrl.append("?");
		while (iter.hasNext()) {
			Map.Entry<String, Object> entry = iter.next();
			String key = String.valueOf(entry.getKey());
			if (entry.getValue() != null) {
				String value = String.valueOf(entry.getValue());
				try {
					tempUrl.append(URLEncoder.encode(key, "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				tempUrl.append("=");
				tempUrl.append(value);
				tempUrl.append("&");
			}
		}
		// Drops the trailing "&", or the lone "?" when no parameter was written, so an empty map
		// yields just the base.
		tempUrl.deleteCharAt(tempUrl.length() - 1);
		return tempUrl.toString();
	}

	/**
	 * 获取get请求的url
	 * 
	 * @return
	 */
	public String getRequestUrl() {
		return getRequestUrl(true);
	}

	/**
	 * 获取get请求的url
	 * 
	 * @return
	 */
	public String getInterfaceUrl() {
		// Returns the relative path plus the query string built by getRequestUrl(false), not the
		// bare interfaceUrl field.
		return getRequestUrl(false);
	}

	/**
	 * 获取post请求的参数
	 * 
	 * @return
	 */
	public List<BasicNameValuePair> getParamsList() {
		ArrayList<BasicNameValuePair> paramsList = new ArrayList<BasicNameValuePair>();
		// Unlike getRequestUrl, null values are kept and sent as the text "null", and nothing is
		// URL-encoded here.
		for (Map.Entry<String, Object> entry : filterParams.entrySet()) {
			paramsList.add(new BasicNameValuePair(entry.getKey(), String
					.valueOf(entry.getValue())));
		}
		return paramsList;
	}

	/**
	 * 获取xml类型请求的xmlStr
	 * 
	 * @return
	 */
	public String getXmlParams() {
		Iterator<Map.Entry<String, Object>> iter = filterParams.entrySet()
				.iterator();
		StringBuffer xml = new StringBuffer();
		xml.append("<xml>");
		// Each entry becomes <key>value</key> inside <xml>, the value escaped; a null value becomes the text "null".
		while (iter.hasNext()) {
			Map.Entry<String, Object> entry = iter.next();
			String key = String.valueOf(entry.getKey());
			String value = String.valueOf(entry.getValue());
			// Keys become tag names without escaping, so they must already be valid XML element
			// names; only the value is escaped.
			xml.append("<");
			xml.append(key);
			xml.append(">");
			xml.append(TextUtils.htmlEncode(value));
			xml.append("</");
			xml.append(key);
			xml.append(">");
		}
		xml.append("</xml>");
		String str = null;
		try {
			// The XML is turned into bytes in the platform default charset, and those bytes are
			// reread as ISO8859-1, so a non-ASCII character can become several one-byte
			// characters. The method returns null only if that charset is unsupported.
			str = new String(xml.toString().getBytes(), "ISO8859-1");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return str;
	}

	public RequestMode getRequestMode() {
		return requestMode;
	}

	public void setRequestMode(RequestMode requestMode) {
		this.requestMode = requestMode;
	}

	public int getConnectTimeout() {
		return connectTimeout;
	}

	public void setConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}

	public String getWebSerivceMethodName() {
		return WebSerivceMethodName;
	}

	public void setWebSerivceMethodName(String webSerivceMethodName) {
		WebSerivceMethodName = webSerivceMethodName;
	}

	public String getWebServiceNameSpace() {
		return WebServiceNameSpace;
	}

	public void setWebServiceNameSpace(String webServiceNameSpace) {
		WebServiceNameSpace = webServiceNameSpace;
	}

	public boolean isParseData() {
		return isParseData;
	}

	public void setParseData(boolean isParseBean) {
		this.isParseData = isParseBean;
	}

	public DataParseStrategyI getDataParser() {
		return dataParser;
	}

	public void setDataParser(DataParseStrategyI dataParser) {
		this.dataParser = dataParser;
	}

	public String getRequestTag() {
		return requestTag;
	}

	public void setRequestTag(String requestTag) {
		this.requestTag = requestTag;
	}

	public boolean isXmlParamRequest() {
		return isXmlParamRequest;
	}

	public void setXmlParamRequest(boolean isXmlParamRequest) {
		this.isXmlParamRequest = isXmlParamRequest;
	}

	public AfmCallBack getAfmCallBack() {
		return afmCallBack;
	}

	public void setAfmCallBack(AfmCallBack afmCallBack) {
		this.afmCallBack = afmCallBack;
	}

	public Type getParseType() {
		return parseType;
	}

	public void setParseType(Type parseType) {
		this.parseType = parseType;
	}

	// Wraps one RequestCommand created with the builder; each setter writes straight through and
	// returns the builder for chaining. It has no setters for the request tag, the XML flag or the
	// XML parse types, so set those on the created command.
	public static class Builder {
		private RequestCommand mRequestCommand = new RequestCommand();

		public Builder() {
		}

		public Builder addParam(String key, Object value) {
			mRequestCommand.addParam(key, value);
			return this;
		}

		public Builder setRequestUrl(String requestUrl) {
			mRequestCommand.setRequestUrl(requestUrl);
			return this;
		}

		public Builder setHost(String host) {
			mRequestCommand.setHost(host);
			return this;
		}

		public Builder setInterfaceUrl(String interfaceUrl) {
			mRequestCommand.setInterfaceUrl(interfaceUrl);
			return this;
		}

		public Builder setRequestMode(RequestMode requestMode) {
			mRequestCommand.setRequestMode(requestMode);
			return this;
		}

		public Builder setConnectTimeout(int connectTimeout) {
			mRequestCommand.setConnectTimeout(connectTimeout);
			return this;
		}

		public Builder setWebSerivceMethodName(String webSerivceMethodName) {
			mRequestCommand.setWebSerivceMethodName(webSerivceMethodName);
			return this;
		}

		public Builder setWebServiceNameSpace(String webServiceNameSpace) {
			mRequestCommand.setWebServiceNameSpace(webServiceNameSpace);
			return this;
		}

		public Builder setParseData(boolean isParseBean) {
			mRequestCommand.setParseData(isParseBean);
			return this;
		}

		public Builder setDataParser(DataParseStrategyI dataParser) {
			mRequestCommand.setDataParser(dataParser);
			return this;
		}

		public Builder setParseType(Type parseType) {
			mRequestCommand.setParseType(parseType);
			return this;
		}

		public Builder setAfmCallBack(AfmCallBack afmCallBack) {
			mRequestCommand.setAfmCallBack(afmCallBack);
			return this;
		}

		public RequestCommand create() {
			// Returns the same instance on every call, so calling create twice yields one shared
			// command.
			return mRequestCommand;
		}
	}
}
