/*
 * Plain mutable order record for payment calls. Every field is a string, including the amount, so
 * no number conversion or rounding happens here.
 */
package afm.pay.bean;

/**
 * 支付订单
 */
public class PayOrder {
	// 商户订单号
	private String out_trade_no;
	// 商品名称
	private String subject;
	// 商品详情
	private String body;
	// 总金额，单位元，如"0.01"
	private String total_fee;
	// 用户端ip(微信支付)
	private String spbill_create_ip;
	// 商户后台获取银联交易流水号(tn)的地址
	private String tn_url;

	public String getOut_trade_no() {
		return out_trade_no;
	}

	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getTotal_fee() {
		return total_fee;
	}

	/**
	 * No format check is made; the string is passed on as given.
	 */
	public void setTotal_fee(String total_fee) {
		this.total_fee = total_fee;
	}

	public String getSpbill_create_ip() {
		return spbill_create_ip;
	}

	public void setSpbill_create_ip(String spbill_create_ip) {
		this.spbill_create_ip = spbill_create_ip;
	}

	public String getTn_url() {
		return tn_url;
	}

	public void setTn_url(String tn_url) {
		this.tn_url = tn_url;
	}
}
