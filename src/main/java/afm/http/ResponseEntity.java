/*
 * Carries the outcome of one request: the request code it answers, a result object, a status code
 * and message, and an error code and message.
 */
package afm.http;

/**
 * 请求结果
 */
public class ResponseEntity {
	private final int requestCode;
	private Object result;
	private int statusCode;
	private String statusMsg;
	/**
	 * Zero until a handler sets it. On failure it holds either the HTTP status of a non-200 reply
	 * or a handler code from 4097 to 4100.
	 */
	private int errCode;
	private String errMsg;

	public ResponseEntity(int requestCode) {
		this.requestCode = requestCode;
	}

	public int getRequestCode() {
		return requestCode;
	}

	public Object getResult() {
		return result;
	}

	public void setResult(Object result) {
		this.result = result;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public String getStatusMsg() {
		return statusMsg;
	}

	public void setStatusMsg(String statusMsg) {
		this.statusMsg = statusMsg;
	}

	public int getErrCode() {
		return errCode;
	}

	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}
}
