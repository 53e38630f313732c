/*
 * Exercises PayHelper's three payment actions with a CallRecorder as PayListener. Alipay is
 * checked end to end: the test configures a fresh RSA private key and verifies the sign field of
 * the order string that onPaying reports. WeChat pay fails as not installed. UnionPay first
 * fetches a transaction number from the order's tn_url on a local server, and because answers
 * arrive later, tests idle the main looper until the expected callbacks appear. The last test
 * releases the helper while work is pending and expects nothing further. @After calls releasePay
 * after every test.
 */
package afm.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import afm.CallRecorder;
import afm.TestSupport;
import afm.pay.bean.PayOrder;
import afm.pay.listener.PayListener;

import android.app.Activity;
import android.util.Base64;

import com.sun.net.httpserver.HttpServer;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PayHelperTest {
	private final CallRecorder rec = new CallRecorder();
	/**
	 * JUnit builds a new test instance for each test, so these initialisers give every test its
	 * own activity and order.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final PayOrder order = new PayOrder();

	@After
	public void release() {
		PayHelper.getInstance().releasePay();
	}

	@Test
	public void alipayIsSignedAndLeftUnpaidWeChatIsNotInstalled() throws Exception {
		KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		PayHelper pay = PayHelper.getInstance();
		// The private key is given as Base64 of its encoded form; for an RSA private key,
		// getEncoded returns PKCS#8 bytes.
		pay.initPay(activity, new PayConfig.Builder().setAlipayPartner("2088").setAlipaySeller("pay@app.example")
				.setAlipayRsaPrivate(Base64.encodeToString(keys.getPrivate().getEncoded(), Base64.DEFAULT))
				.create(), rec.listener(PayListener.class));
		order.setOut_trade_no("T1");
		order.setTotal_fee("0.01");

		pay.weChatPayAction(order);
		pay.alipayAction(order);
		// Seven callbacks are awaited: three for WeChat, then start, paying, cancel and finish for
		// Alipay, whose cancel arrives later.
		TestSupport.idleUntil(() -> rec.calls.size() == 7);

		List<String> calls = rec.calls;
		assertEquals(Arrays.asList("onPayStart", "onPayFailure WECHATPAY 1000 您没还安装最新的微信哦!", "onPayFinish",
				"onPayStart"), calls.subList(0, 4));
		assertEquals(Arrays.asList("onPayCancel ALIPAY", "onPayFinish"), calls.subList(5, 7));
		// The text after the fixed prefix is the order string: the unsigned fields, then &sign="…"
		// and &sign_type="RSA".
		String payInfo = calls.get(4).substring("onPaying ALIPAY 0 ".length());
		String[] parts = payInfo.split("&sign=\"");
		// Fields never set on the order, such as subject and body, appear as the text null.
		assertTrue(parts[0].contains("out_trade_no=\"T1\"&subject=\"null\"&body=\"null\"&total_fee=\"0.01\""));
		Signature verify = Signature.getInstance("SHA1WithRSA");
		verify.initVerify(keys.getPublic());
		verify.update(parts[0].getBytes(StandardCharsets.UTF_8));
		// The sign between the quotes is URL-encoded Base64. It is decoded, then checked with
		// SHA1WithRSA against the UTF-8 bytes of the unsigned part.
		String sign = URLDecoder.decode(parts[1].substring(0, parts[1].indexOf('"')), "UTF-8");
		assertTrue(verify.verify(Base64.decode(sign, Base64.DEFAULT)));
		assertTrue(parts[1].endsWith("&sign_type=\"RSA\""));
	}

	@Test
	public void unionPayWithoutThePlugInFailsAndFinishes() throws Exception {
		AtomicReference<String> query = new AtomicReference<String>();
		HttpServer server = TestSupport.serve("/tn", ex -> {
			// Captures the raw query to check how the order fields are encoded in the
			// transaction-number request.
			query.set(ex.getRequestURI().getRawQuery());
			TestSupport.reply(ex, 200, "201601011234");
		});
		try {
			PayHelper pay = PayHelper.getInstance();
			pay.initPay(activity, new PayConfig.Builder().create(), rec.listener(PayListener.class));
			order.setOut_trade_no("T 2");
			order.setTotal_fee("5.00");
			order.setTn_url(TestSupport.url(server, "/tn"));

			pay.unionPayAction(order);
			TestSupport.idleUntil(() -> rec.calls.contains("onPayFinish"));
		} finally {
			server.stop(0);
		}
		// The space in T 2 arrives as +, in form encoding, and only out_trade_no and total_fee are
		// sent.
		assertEquals("out_trade_no=T+2&total_fee=5.00", query.get());
		// The fetched number is reported through onPaying with code 0, then the missing plug-in
		// fails with code 1 before the finish.
		assertEquals(Arrays.asList("onPayStart", "onPaying UNIONPAY 0 获取订单成功:201601011234",
				"onPayFailure UNIONPAY 1 完成购买需要安装银联支付控件", "onPayFinish"), rec.calls);
	}

	@Test
	public void aPaymentReleasedBeforeItsAnswerReportsNothingMore() throws Exception {
		HttpServer server = TestSupport.serve("/tn", ex -> TestSupport.reply(ex, 200, "201601011234"));
		try {
			PayHelper pay = PayHelper.getInstance();
			pay.initPay(activity, new PayConfig.Builder().create(), rec.listener(PayListener.class));
			order.setTn_url(TestSupport.url(server, "/tn"));
			pay.unionPayAction(order);
			pay.alipayAction(order);
			// Releases while the transaction-number request is still unanswered and Alipay has not
			// reported its outcome.
			pay.releasePay();
			long end = System.currentTimeMillis() + 1000;
			// Idles the main looper for a full second so that any late answer would have had time
			// to arrive.
			TestSupport.idleUntil(() -> System.currentTimeMillis() > end);
		} finally {
			server.stop(0);
		}
		assertEquals(3, rec.calls.size());
		// Exactly three callbacks are recorded, the third being Alipay's onPaying; nothing that
		// arrives after releasePay is reported.
		assertTrue(rec.calls.get(2).startsWith("onPaying ALIPAY"));
	}
}
