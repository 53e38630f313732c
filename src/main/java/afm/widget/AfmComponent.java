/*
 * Inflates the layout named by onCreateRootView with no parent, then runs the OnCreateWidget hooks
 * on it in a fixed order. The no-argument constructor leaves the root and context null until
 * initAfmComponent is called.
 */
package afm.widget;

import afm.inf.OnCreateWidget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class AfmComponent  implements OnCreateWidget {

	private View rootView; 
	private Context mContext;
	
	public AfmComponent(){
		
	}

	public AfmComponent(Context context){
		initAfmComponent(context);
	}
	
	public void initAfmComponent(Context context){
		mContext=context;
		rootView=LayoutInflater.from(context).inflate(onCreateRootView(), null);
		initViewMethod(rootView);
	}
	
	@Override
	public void initViewMethod(View view) {
		// Views are bound first so that the later hooks can use them.
		findViews(view);
		initObject(0);
		loadData(0);
		setViewAdapter();
		setViewsListener();
	}

	public View getRootView(){
		return rootView;
	}

	public Context getContext(){
		return mContext;
	}
	
}
