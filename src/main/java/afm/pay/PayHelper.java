/*
 * Exposes every channel through one lazily created singleton; initPay must store the activity,
 * config and listener before any action runs.
 */
package afm.pay;

import afm.pay.listener.PayListener;

import android.app.Activity;

public final class PayHelper extends UPPay {
	//线程安全单例
    private static volatile PayHelper instance = null;  
    public static PayHelper getInstance() {  
        if (instance == null) {  
            synchronized (PayHelper.class) {  
                if (instance == null) {  
                    instance = new PayHelper();  
                }  
            }  
        }  
        return instance;  
    }    
    protected PayHelper(){}
    
	@Override
	public void initPay(Activity activity, PayConfig payConfig, PayListener payListener) {
		mActivity = activity;
		mPayConfig = payConfig;
		mPayListener = payListener;
	}

	@Override
	public void releasePay() {
		super.releasePay();
		// An order request still running answers no one.
		mHttpRequestInvoker.cencelAllRequest();
		mHttpRequestInvoker = null;
		mPayListener = null;
		mPayConfig = null;
		// Clearing the singleton makes the next getInstance build a fresh object with a new
		// invoker, since this one's invoker is now null.
		instance = null;
	}
    
}
