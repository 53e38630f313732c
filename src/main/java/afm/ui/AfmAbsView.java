/*
 * Runs a root view's setup steps in order: find views, init and load with type 0, then adapter,
 * then listeners.
 */
package afm.ui;

import afm.inf.OnCreateAbsViewI;

import android.view.View;

public abstract class AfmAbsView implements OnCreateAbsViewI {

	@Override
	public void initViewMethod(View rootView) {
		findViews(rootView);
		initObject(0);
		loadData(0);
		setViewAdapter();
		setViewsListener();
	}

}
