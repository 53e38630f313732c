package afm.http;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * 请求处理链：请求方式与本处理者相同则处理，否则交给下一个
 */
public abstract class AbsRequestHandler {
	private AbsRequestHandler nextHandler;

	public void setNextHandler(AbsRequestHandler nextHandler) {
		this.nextHandler = nextHandler;
	}

	protected abstract RequestMode getRequestMode();

	public abstract ResponseEntity responseEntity(int requestCode, RequestCommand requestParams);

	public ResponseEntity handleRequest(int requestCode, RequestCommand requestParams) {
		if (requestParams == null || requestParams.getRequestMode() == getRequestMode()) {
			return responseEntity(requestCode, requestParams);
		}
		if (nextHandler != null) {
			return nextHandler.handleRequest(requestCode, requestParams);
		}
		ResponseEntity responseEntity = new ResponseEntity(requestCode);
		responseEntity.setErrCode(4100);
		responseEntity.setErrMsg("没有处理该请求方式的处理者:" + requestParams.getRequestMode());
		return responseEntity;
	}

	/**
	 * 执行请求，返回码200时返回内容，否则在responseEntity中记录错误并返回null
	 */
	protected String executeHttpRequestAction(RequestCommand requestParams, ResponseEntity responseEntity,
			HttpRequestBase request) {
		byte[] body = executeHttpRequest(requestParams, responseEntity, request);
		return body == null ? null : new String(body, java.nio.charset.StandardCharsets.UTF_8);
	}

	protected byte[] executeHttpRequest(RequestCommand requestParams, ResponseEntity responseEntity,
			HttpRequestBase request) {
		int timeout = requestParams.getConnectTimeout();
		request.setConfig(RequestConfig.custom().setConnectTimeout(timeout).setSocketTimeout(timeout).build());
		try (CloseableHttpClient client = HttpClients.createSystem()) {
			HttpResponse response = client.execute(request);
			int code = response.getStatusLine().getStatusCode();
			byte[] body = response.getEntity() == null ? new byte[0] : EntityUtils.toByteArray(response.getEntity());
			if (code == HttpStatus.SC_OK) {
				return body;
			}
			responseEntity.setErrCode(code);
			responseEntity.setErrMsg("请求失败:" + response.getStatusLine().getReasonPhrase());
		} catch (IOException e) {
			responseEntity.setErrCode(4099);
			responseEntity.setErrMsg("网络请求出错:" + e.getMessage());
		}
		return null;
	}
}
