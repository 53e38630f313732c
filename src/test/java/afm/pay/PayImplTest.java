/*
 * Builds a WeChat unified order with PayImpl and sends it through the synchronous
 * AfmHttpRequestInvoker.invokeRequest to a local server. It then checks the XML body the server
 * received and the prepay_id parsed from a canned XML reply into UnifiedorderResultBean. Only the
 * command's URL is changed after PayImpl builds it, so the method, body and parser are PayImpl's
 * own.
 */
package afm.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import afm.TestSupport;
import afm.action.AfmHttpRequestInvoker;
import afm.http.RequestCommand;
import afm.pay.bean.PayOrder;
import afm.pay.bean.UnifiedorderResultBean;
import afm.pay.inf.PayImpl;

import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PayImplTest {

	@Test
	public void weChatUnifiedOrderPostsXmlInCentsAndReadsThePrepayId() throws Exception {
		AtomicReference<String> body = new AtomicReference<String>();
		HttpServer server = TestSupport.serve("/unifiedorder", ex -> {
			body.set(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			TestSupport.reply(ex, 200, "<xml><return_code><![CDATA[SUCCESS]]></return_code>"
					+ "<return_msg><![CDATA[OK]]></return_msg><appid>wx1</appid><mch_id>m1</mch_id>"
					+ "<nonce_str>n1</nonce_str><sign>S1</sign><result_code>SUCCESS</result_code>"
					+ "<prepay_id>wx2016</prepay_id><trade_type>APP</trade_type></xml>");
		});
		PayOrder order = new PayOrder();
		order.setOut_trade_no("T3");
		order.setBody("Nose&Eyes");
		order.setTotal_fee("1.50");
		order.setSpbill_create_ip("127.0.0.1");
		// The expected XML shows wx1 as appid, m1 as mch_id and the last argument as notify_url;
		// k1 itself never appears in the body.
		RequestCommand command = new PayImpl().unifiedorder(order, "wx1", "m1", "k1", "http://n.app.example/");
		command.setRequestUrl(TestSupport.url(server, "/unifiedorder"));
		Object result;
		try {
			// getResult on the returned object is already the parsed reply bean.
			result = new AfmHttpRequestInvoker().invokeRequest(0, command).getResult();
		} finally {
			server.stop(0);
		}

		assertEquals("wx2016", ((UnifiedorderResultBean) result).getPrepay_id());
		// Fields appear in alphabetical order with sign last. The amount 1.50 becomes 150, in
		// cents, and the & in the body is escaped as &amp;. nonce_str (32 word characters) and
		// sign (32 uppercase hex digits) change per call, so the body is matched as a pattern;
		// body.get() is the failure message.
		assertTrue(body.get(), body.get().matches("<xml><appid>wx1</appid><body>Nose&amp;Eyes</body><mch_id>m1</mch_id>"
				+ "<nonce_str>\\w{32}</nonce_str><notify_url>http://n.app.example/</notify_url>"
				+ "<out_trade_no>T3</out_trade_no><spbill_create_ip>127.0.0.1</spbill_create_ip>"
				+ "<total_fee>150</total_fee><trade_type>APP</trade_type><sign>[0-9A-F]{32}</sign></xml>"));
	}
}
