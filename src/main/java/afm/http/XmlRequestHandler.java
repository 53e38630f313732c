/*
 * Handles RequestMode.XML commands by issuing an HTTP GET to the command's full URL. The response
 * text is then passed to the command's DataParseStrategyI or stored raw. Code 4097 marks parsing
 * requested with no parser set, and 4098 a null command.
 */
package afm.http;

import org.apache.http.client.methods.HttpGet;

public class XmlRequestHandler extends AbsRequestHandler{

	@Override
	protected RequestMode getRequestMode() {
		return RequestMode.XML;
	}

	@Override
	public ResponseEntity responseEntity(int requestCode,
			RequestCommand requestParams) {
		ResponseEntity responseEntity = new ResponseEntity(requestCode);
		if (requestParams != null) {
			HttpGet httpGet = createHttpGet(requestParams.getRequestUrl());
			String respXmlStr = executeHttpRequestAction(requestParams,responseEntity, httpGet);
			// When the response string is null, no result is set on this path.
			if (respXmlStr != null) {
				if (requestParams.isParseData()) {
					if (requestParams.getDataParser() != null) {
						// The parser receives responseEntity to fill; this handler sets no result
						// itself on this path.
						requestParams.getDataParser().xmlStrParser(
								respXmlStr, requestParams, responseEntity);
					}else{
						responseEntity.setErrCode(4097);
						responseEntity.setErrMsg("没有设置解析策略哦！");
						responseEntity.setResult(null);
					}
				}else{
					responseEntity.setResult(respXmlStr);
				}
			}
		}else{
			responseEntity.setErrCode(4098);
			responseEntity.setErrMsg("RequestCommand不为null哦!");
		}
		return responseEntity;
	}

	private HttpGet createHttpGet(String url) {
		return new HttpGet(url);
	}
}
