/*
 * Fills a caller-supplied ResponseEntity from a server body instead of returning a value. JSON
 * bodies carry ret, errcode and msg, and on GET success the data field is mapped with Gson to a
 * type from the request or this parser. XML bodies are read by the shared XStream using class
 * aliases from the request.
 */
package afm.json_or_xml;

import afm.http.DataParseStrategyI;
import afm.http.RequestCommand;
import afm.http.ResponseEntity;

import com.google.gson.JsonSyntaxException;
import com.thoughtworks.xstream.XStream;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DefultDataParserImpl implements DataParseStrategyI {
	/**
	 * Target type for GET data; any request carrying its own type overwrites it, and that type
	 * then stays for later calls on this instance.
	 */
	private Type parseType;

	public DefultDataParserImpl() {
		super();
	}

	public DefultDataParserImpl(Type parseType) {
		super();
		this.parseType = parseType;
	}

	@Override
	public void postRequstJsonParser(String jsonStr, RequestCommand requestParams, ResponseEntity responseEntity) {
		try {
			JSONObject jObject = new JSONObject(jsonStr);
			int status = jObject.getInt("ret");
			int err = jObject.getInt("errcode");
			String statusMsg = jObject.getString("msg");
			// ret and errcode both 0 means success and msg becomes the result; a non-zero ret is
			// stored as the error, otherwise errcode becomes the status code, e.g. ret 0, errcode
			// 3 gives status 3 with msg as the status message.
			if (status == 0 && err == 0) {
				responseEntity.setResult(statusMsg);
			} else {
				if (status != 0) {// 状态码不为0表示错误
					responseEntity.setErrCode(status);
					responseEntity.setErrMsg(statusMsg);
				} else {
					responseEntity.setStatusMsg(statusMsg);
					responseEntity.setStatusCode(err);
				}
				responseEntity.setResult(null);
			}
		} catch (JSONException e) {
			// Missing keys or malformed text become error 4097, and the result field is left as it
			// was.
			responseEntity.setErrCode(4097);
			responseEntity.setErrMsg("Json解析错误！");
		}

	}

	@Override
	public void getRequstJsonParser(String jsonStr, RequestCommand requestParams, ResponseEntity responseEntity) {
		try {
			JSONObject jObject = new JSONObject(jsonStr);
			int status = jObject.getInt("ret");
			int err = jObject.getInt("errcode");
			String statusMsg = jObject.getString("msg");
			if (status == 0 && err == 0) {
				// Only the success path reads data, so an error response need not contain it.
				String contentsJsonStr = jObject.getString("data");
				if (requestParams.getParseType() != null) {
					this.parseType = requestParams.getParseType();
				}
				if (this.parseType != null) {
					responseEntity.setResult(GsonJsonParse.getSingleton().getObjectFromJsonStr(contentsJsonStr, this.parseType));
				} else {
					responseEntity.setResult(contentsJsonStr);// 无法解析出json类型，以基本类型包装到ResponseEntity中
				}
			} else {
				if (status != 0) {// 状态码不为0表示错误
					responseEntity.setErrCode(status);
					responseEntity.setErrMsg(statusMsg);
				} else {
					responseEntity.setStatusCode(err);
					responseEntity.setStatusMsg(statusMsg);
				}
				responseEntity.setResult(null);
			}

		} catch (JSONException e) {
			responseEntity.setErrCode(4097);
			responseEntity.setErrMsg("Json解析错误！");
		} catch (JsonSyntaxException e) {
			responseEntity.setErrCode(4097);
			responseEntity.setErrMsg("Json解析错误！");
		}

	}

	@Override
	public void xmlStrParser(String xmlStr, RequestCommand requestParams, ResponseEntity responseEntity) {
		// A null body or a missing alias map returns early and leaves the entity untouched.
		if (xmlStr == null)
			return;
		LinkedHashMap<String, Class> xmlParseParam = requestParams.getXmlParseParam();
		if (xmlParseParam == null)
			return;
		XStream xStream = XStreamXmlParse.getSingleton().getXStream();
		// Each key becomes an XML alias for its class, which is also allowed past XStream's
		// security filter; the aliases stay on the shared instance for later calls.
		for (Map.Entry<String, Class> m : xmlParseParam.entrySet()) {
			xStream.alias(m.getKey(), m.getValue());
			xStream.allowTypes(new Class[] { m.getValue() });
		}
		responseEntity.setResult(xStream.fromXML(xmlStr));
	}

}
