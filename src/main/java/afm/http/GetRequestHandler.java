/*
 * Answers GET commands by fetching the request URL, then either storing the raw response text or
 * passing it to the parser's GET method.
 */
package afm.http;

import org.apache.http.client.methods.HttpGet;

public class GetRequestHandler extends AbsRequestHandler {

	@Override
	protected RequestMode getRequestMode() {
		return RequestMode.GET;
	}

	@Override
	public ResponseEntity responseEntity(int requestCode, RequestCommand requestParams) {
		ResponseEntity responseEntity = new ResponseEntity(requestCode);
		String respStr = executeHttpRequestAction(requestParams, responseEntity,
				new HttpGet(requestParams.getRequestUrl()));
		// A failed fetch leaves the error already set. If parsing is asked for but no parser is
		// set, 4097 is set instead.
		if (respStr != null) {
			if (!requestParams.isParseData()) {
				responseEntity.setResult(respStr);
			} else if (requestParams.getDataParser() != null) {
				requestParams.getDataParser().getRequstJsonParser(respStr, requestParams, responseEntity);
			} else {
				responseEntity.setErrCode(4097);
				responseEntity.setErrMsg("没有设置解析策略哦！");
			}
		}
		return responseEntity;
	}
}
