/*
 * Holds the fields of a WeChat unified-order reply. Getters exist only for the return code, return
 * message, result code and prepay id.
 */
package afm.pay.bean;

/**
 * 微信统一下单返回的xml，字段名即xml标签名
 */
public class UnifiedorderResultBean {
	private String return_code;
	private String return_msg;
	private String appid;
	private String mch_id;
	private String device_info;
	private String nonce_str;
	private String sign;
	private String result_code;
	private String err_code;
	private String err_code_des;
	private String trade_type;
	private String prepay_id;
	private String code_url;

	public String getReturn_code() {
		return return_code;
	}

	public String getReturn_msg() {
		return return_msg;
	}

	public String getResult_code() {
		return result_code;
	}

	public String getPrepay_id() {
		return prepay_id;
	}
}
