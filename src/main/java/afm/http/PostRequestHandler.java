package afm.http;

import java.nio.charset.StandardCharsets;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;

/**
 * POST to the full request URL: the params travel in its query, encoded by the callers as they
 * need; an xml param request also sends them as its xml body.
 */
public class PostRequestHandler extends AbsRequestHandler {

	@Override
	protected RequestMode getRequestMode() {
		return RequestMode.POSG;
	}

	@Override
	public ResponseEntity responseEntity(int requestCode, RequestCommand requestParams) {
		ResponseEntity responseEntity = new ResponseEntity(requestCode);
		HttpPost httpPost = new HttpPost(requestParams.getRequestUrl());
		if (requestParams.isXmlParamRequest()) {
			httpPost.setEntity(new StringEntity(requestParams.getXmlParams(),
					ContentType.create("text/xml", StandardCharsets.ISO_8859_1)));
		}
		String respStr = executeHttpRequestAction(requestParams, responseEntity, httpPost);
		if (respStr != null) {
			if (!requestParams.isParseData()) {
				responseEntity.setResult(respStr);
			} else if (requestParams.getDataParser() == null) {
				responseEntity.setErrCode(4097);
				responseEntity.setErrMsg("没有设置解析策略哦！");
			} else if (requestParams.isXmlParamRequest()) {
				requestParams.getDataParser().xmlStrParser(respStr, requestParams, responseEntity);
			} else {
				requestParams.getDataParser().postRequstJsonParser(respStr, requestParams, responseEntity);
			}
		}
		return responseEntity;
	}
}
