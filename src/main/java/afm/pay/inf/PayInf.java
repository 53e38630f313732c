package afm.pay.inf;

import afm.http.RequestCommand;
import afm.pay.bean.PayOrder;

import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * 支付订单接口
 */
public interface PayInf {

	/**
	 * 支付宝订单信息
	 */
	String getAlipayOrder(PayOrder payOrder, String partner, String seller, String notifyUrl);

	/**
	 * 用pkcs8格式的私钥对订单信息做RSA签名，返回URL编码后的签名
	 */
	String getAlipaySign(String orderInfo, String rsaPrivate);

	/**
	 * 获取银联交易流水号tn的请求
	 */
	RequestCommand getUPPayOrder(PayOrder payOrder);

	/**
	 * 微信统一下单请求，结果为UnifiedorderResultBean
	 */
	RequestCommand unifiedorder(PayOrder payOrder, String appId, String mchId, String apiKey,
			String notifyUrl);

	/**
	 * 调起微信支付的请求
	 */
	PayReq getPayReq(String prepayId, String appId, String mchId, String apiKey);
}
