/*
 * Chains request handlers: handleRequest compares the command's request mode with each handler's
 * own, lets the first match build the ResponseEntity and otherwise follows nextHandler.
 * executeHttpRequest sends an Apache-style request over HttpURLConnection, copying its method,
 * headers and any body, and returns the bytes of a 200 response. executeHttpRequestAction turns
 * those bytes into UTF-8 text. Failures are not thrown from here; they are recorded in the
 * ResponseEntity as an error code and message.
 */
package afm.http;

import afm.util.HttpUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.client.methods.HttpRequestBase;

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
		// A null command gets error 4098 before any handler is consulted.
		if (requestParams == null) {
			ResponseEntity responseEntity = new ResponseEntity(requestCode);
			responseEntity.setErrCode(4098);
			responseEntity.setErrMsg("RequestCommand不为null哦!");
			return responseEntity;
		}
		if (requestParams.getRequestMode() == getRequestMode()) {
			return responseEntity(requestCode, requestParams);
		}
		// A GET command entering a POST then GET chain is passed on once and answered by the
		// second handler. If the chain ends with no match, the answer is 4100.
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
		HttpURLConnection conn = null;
		try {
			// Only the request's URI, method, headers and entity are read; the Apache client
			// itself never runs.
			conn = (HttpURLConnection) new URL(request.getURI().toASCIIString()).openConnection();
			conn.setConnectTimeout(requestParams.getConnectTimeout());
			conn.setReadTimeout(requestParams.getConnectTimeout());
			conn.setRequestMethod(request.getMethod());
			for (Header header : request.getAllHeaders()) {
				conn.setRequestProperty(header.getName(), header.getValue());
			}
			// Only entity-enclosing requests such as POST can carry a body; a GET sends none.
			HttpEntity entity = request instanceof HttpEntityEnclosingRequest
					? ((HttpEntityEnclosingRequest) request).getEntity() : null;
			if (entity != null) {
				conn.setDoOutput(true);
				if (entity.getContentType() != null) {
					conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
				}
				OutputStream out = conn.getOutputStream();
				entity.writeTo(out);
				out.close();
			}
			// Any status other than 200, including other 2xx codes, is stored as the error code
			// along with the server's message.
			int code = conn.getResponseCode();
			if (code == HttpURLConnection.HTTP_OK) {
				InputStream in = conn.getInputStream();
				try {
					return in.readAllBytes();
				} finally {
					in.close();
				}
			}
			responseEntity.setErrCode(code);
			responseEntity.setErrMsg("请求失败:" + conn.getResponseMessage());
		} catch (IOException e) {
			// An I/O failure becomes 4099, then still passes through disconnect and returns null.
			responseEntity.setErrCode(4099);
			responseEntity.setErrMsg("网络请求出错:" + e.getMessage());
		} finally {
			HttpUtil.disconnect(conn);
		}
		return null;
	}
}
