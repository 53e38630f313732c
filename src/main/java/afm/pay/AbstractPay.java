/*
 * Holds the state the payment channels share: the activity, configuration and listener set by
 * initPay, plus one order-signing helper and one HTTP invoker created with the object. The Alipay,
 * WeChatPay and UPPay subclasses each implement one channel's action and chain releasePay.
 */
package afm.pay;

import afm.action.AfmHttpRequestInvoker;
import afm.pay.bean.PayOrder;
import afm.pay.inf.PayImpl;
import afm.pay.inf.PayInf;
import afm.pay.listener.PayListener;

import android.app.Activity;

public abstract class AbstractPay {
	//实现类
	protected PayInf mPayInf = new PayImpl();
	//支付的Activity
	protected Activity mActivity;
	//支付配置
	protected PayConfig mPayConfig;
	// 支付监听器
	protected PayListener mPayListener;
	//http请求器
	protected AfmHttpRequestInvoker mHttpRequestInvoker = new AfmHttpRequestInvoker();
	

	public abstract void initPay(Activity activity, PayConfig payConfig,
			PayListener payListener);

	public abstract void releasePay();

	public abstract void alipayAction(PayOrder payOrder);

	public abstract void weChatPayAction(PayOrder payOrder);
	
	public abstract void unionPayAction(PayOrder payOrder);
}
