/*
 * Performs a SOAP 1.2 call for RequestMode.WEBSERVICE commands and stores the raw response text as
 * the result. responseEntity drives the flow, and getWebServiceResponseStr builds a SoapObject
 * from the command's namespace, method name and ordered parameters. It then wraps the object in an
 * envelope, sends it, and on any exception records error code 4096 instead of throwing. A null
 * command gives code 4098.
 */
package afm.http;

import android.util.Log;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class WebServiceRequestHandler extends AbsRequestHandler {
	private final String TAG = this.getClass().getName();

	@Override
	protected RequestMode getRequestMode() {
		return RequestMode.WEBSERVICE;
	}

	@Override
	public ResponseEntity responseEntity(int requestCode,
			RequestCommand requestParams) {
		ResponseEntity responseEntity = new ResponseEntity(requestCode);
		if (requestParams != null) {
			String jsonStr = getWebServiceResponseStr(requestParams,
					responseEntity);
			Log.v(TAG, "结果:" + jsonStr);
			// A null string means the call threw and the error fields are already set, so no
			// result is stored.
			if (jsonStr != null) {
				dealWithWebserviceStr(jsonStr, requestParams, responseEntity);
			}
		} else {
			responseEntity.setErrCode(4098);
			responseEntity.setErrMsg("RequestCommand不为null哦!");
		}
		return responseEntity;
	}

	private void dealWithWebserviceStr(String jsonStr,
			RequestCommand requestParams, ResponseEntity responseEntity) {
		if (jsonStr != null) {
			responseEntity.setResult(jsonStr);
		} else {
			responseEntity.setStatusCode(111);
			responseEntity.setErrMsg("获取数据为null!");
		}
	}

	/**
	 * webService请求
	 * 
	 * @return
	 */
	public String getWebServiceResponseStr(RequestCommand requestParams,
			ResponseEntity responseEntity) {
		String result = null;
		SoapObject soapObject = getSoapObject(
				requestParams.getWebServiceNameSpace(),
				requestParams.getWebSerivceMethodName(),
				requestParams.getParams());
		SoapSerializationEnvelope envelope = getSoapEnvelope(soapObject);
		try {
			// The endpoint is getRequestUrl(), so the parameters also appear in the query string
			// as well as in the SOAP body.
			HttpTransportSE ht = new HttpTransportSE(
					requestParams.getRequestUrl(),
					requestParams.getConnectTimeout());
			// The SOAP action argument is passed as null.
			ht.call(null, envelope);
			// String.valueOf turns a null response into the text "null", so a call that returns
			// without throwing always yields a non-null string.
			result = String.valueOf(envelope.getResponse());
		} catch (Exception e) {
			responseEntity.setErrCode(4096);
			responseEntity.setErrMsg("WebService请求出错:" + e.getMessage());
		}
		return result;
	}

	private SoapSerializationEnvelope getSoapEnvelope(SoapObject soapObject) {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER12);
		// Turns on ksoap2's .NET compatibility mode for how the request properties are serialized.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);
		return envelope;
	}

	private SoapObject getSoapObject(String nameSpace, String methodName,
			LinkedHashMap<String, Object> params) {
		SoapObject request = new SoapObject(nameSpace, methodName);
		Iterator<Map.Entry<String, Object>> iter = params.entrySet().iterator();
		while (iter.hasNext()) {
			// Properties are added in the map's insertion order; each key goes through toString,
			// so a null key would throw.
			Map.Entry entry = iter.next();
			request.addProperty(entry.getKey().toString(), entry.getValue());
		}
		return request;
	}
}
