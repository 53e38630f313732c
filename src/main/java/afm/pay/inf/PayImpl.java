/*
 * Builds what the client needs to start payment on three channels from one PayOrder. For Alipay it
 * makes a quoted key=value order string and an RSA signature over it. For UnionPay it makes a GET
 * request that fetches the tn. For WeChat it makes a signed unified-order XML request, and
 * getPayReq signs a PayReq around a prepay id the caller passes in. Both WeChat methods collect
 * their fields in a sorted TreeMap and hand that same map to genSign, so each signature covers
 * exactly the fields sent, in key order, with a nonce that is new on every call.
 */
package afm.pay.inf;

import afm.http.RequestCommand;
import afm.http.RequestMode;
import afm.json_or_xml.DefultDataParserImpl;
import afm.pay.bean.PayOrder;
import afm.pay.bean.UnifiedorderResultBean;

import android.util.Base64;
import android.util.Log;

import com.tencent.mm.sdk.modelpay.PayReq;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class PayImpl implements PayInf {
	private static final String TAG = "PayImpl";
	// 微信统一下单地址
	private static final String UNIFIED_ORDER_URL = "https://api.mch.weixin.qq.com/pay/unifiedorder";

	@Override
	public String getAlipayOrder(PayOrder payOrder, String partner, String seller, String notifyUrl) {
		// Each value goes in verbatim between double quotes, with no escaping, and pairs are
		// joined with &; the returned string is the text getAlipaySign is meant to sign.
		StringBuilder order = new StringBuilder();
		order.append("partner=\"").append(partner).append("\"");
		order.append("&seller_id=\"").append(seller).append("\"");
		order.append("&out_trade_no=\"").append(payOrder.getOut_trade_no()).append("\"");
		order.append("&subject=\"").append(payOrder.getSubject()).append("\"");
		order.append("&body=\"").append(payOrder.getBody()).append("\"");
		order.append("&total_fee=\"").append(payOrder.getTotal_fee()).append("\"");
		order.append("&notify_url=\"").append(notifyUrl).append("\"");
		// These last fields are the same for every order; the declared utf-8 charset matches the
		// UTF-8 bytes that getAlipaySign feeds to the signer.
		order.append("&service=\"mobile.securitypay.pay\"");
		order.append("&payment_type=\"1\"");
		order.append("&_input_charset=\"utf-8\"");
		// 未付款交易的超时时间
		order.append("&it_b_pay=\"30m\"");
		return order.toString();
	}

	@Override
	public String getAlipaySign(String orderInfo, String rsaPrivate) {
		try {
			// rsaPrivate must be a Base64 PKCS#8 key; a malformed key or an unavailable algorithm
			// throws, and the catch below turns that into a logged null.
			PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
					new PKCS8EncodedKeySpec(Base64.decode(rsaPrivate, Base64.DEFAULT)));
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initSign(key);
			signature.update(orderInfo.getBytes(StandardCharsets.UTF_8));
			// NO_WRAP keeps the Base64 signature on one line, so no newline ends up inside the
			// encoded value.
			String sign = Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
			// Base64 output can contain +, / and =, so it is URL-encoded; an unencoded + would be
			// read back as a space.
			return URLEncoder.encode(sign, StandardCharsets.UTF_8);
		} catch (Exception e) {
			Log.e(TAG, "alipay sign failed", e);
			// Callers get null, not an exception, when signing fails.
			return null;
		}
	}

	@Override
	public RequestCommand getUPPayOrder(PayOrder payOrder) {
		RequestCommand command = new RequestCommand();
		command.setRequestUrl(payOrder.getTn_url());
		command.setRequestMode(RequestMode.GET);
		// encode percent-encodes as UTF-8 and passes null through unchanged.
		command.addParam("out_trade_no", encode(payOrder.getOut_trade_no()));
		command.addParam("total_fee", encode(payOrder.getTotal_fee()));
		// 返回内容即为tn
		command.setParseData(false);
		return command;
	}

	@Override
	public RequestCommand unifiedorder(PayOrder payOrder, String appId, String mchId,
			String apiKey, String notifyUrl) {
		// The TreeMap keeps keys in ascending order, which genSign relies on; the nonce is stored
		// here once, so the value sent and the value signed are the same.
		TreeMap<String, Object> params = new TreeMap<String, Object>();
		params.put("appid", appId);
		params.put("body", payOrder.getBody());
		params.put("mch_id", mchId);
		params.put("nonce_str", genNonceStr());
		params.put("notify_url", notifyUrl);
		params.put("out_trade_no", payOrder.getOut_trade_no());
		params.put("spbill_create_ip", payOrder.getSpbill_create_ip());
		// 微信的金额单位为分
		params.put("total_fee", new BigDecimal(payOrder.getTotal_fee()).movePointRight(2).intValue());
		params.put("trade_type", "APP");

		RequestCommand command = new RequestCommand();
		command.setRequestUrl(UNIFIED_ORDER_URL);
		command.setRequestMode(RequestMode.POSG);
		// Parameters are added in the same sorted order used for signing; sign is added only after
		// the loop and is not in params, so it is never part of its own input.
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			command.addParam(entry.getKey(), entry.getValue());
		}
		command.addParam("sign", genSign(params, apiKey));
		// The parameters are sent as an XML body, and the reply's root element "xml" is parsed
		// into UnifiedorderResultBean.
		command.setXmlParamRequest(true);
		command.setDataParser(new DefultDataParserImpl());
		command.addXmlParseParam("xml", UnifiedorderResultBean.class);
		return command;
	}

	@Override
	public PayReq getPayReq(String prepayId, String appId, String mchId, String apiKey) {
		PayReq req = new PayReq();
		req.appId = appId;
		req.partnerId = mchId;
		req.prepayId = prepayId;
		req.packageValue = "Sign=WXPay";
		req.nonceStr = genNonceStr();
		// Unix time in whole seconds, e.g. 123456789 ms gives "123456".
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);

		// These keys are all lowercase (noncestr, partnerid, prepayid) and differ from the
		// unified-order names. The values are read back from req, so the signature matches the
		// fields the request carries.
		TreeMap<String, Object> params = new TreeMap<String, Object>();
		params.put("appid", req.appId);
		params.put("noncestr", req.nonceStr);
		params.put("package", req.packageValue);
		params.put("partnerid", req.partnerId);
		params.put("prepayid", req.prepayId);
		params.put("timestamp", req.timeStamp);
		req.sign = genSign(params, apiKey);
		return req;
	}

	/**
	 * 微信签名：参数按名称排序拼成 k=v&...&key=apiKey，MD5后转大写
	 */
	private String genSign(TreeMap<String, Object> params, String apiKey) {
		// Example: {appid=a, body=b} with apiKey k gives "appid=a&body=b&key=k"; the trailing &
		// from the loop separates the last pair from key.
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
		}
		sb.append("key=").append(apiKey);
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(
					sb.toString().getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff turns negative bytes into 0 to 255 before formatting, e.g. -1
				// gives "FF"; the 16-byte digest becomes 32 uppercase hex characters.
				hex.append(String.format("%02X", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			Log.e(TAG, "wechat sign failed", e);
			return null;
		}
	}

	private String genNonceStr() {
		// 32 hex characters: the random UUID with its four hyphens removed.
		return UUID.randomUUID().toString().replace("-", "");
	}

	private String encode(String value) {
		return value == null ? null : URLEncoder.encode(value, StandardCharsets.UTF_8);
	}
}
