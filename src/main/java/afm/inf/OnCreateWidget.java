/*
 * Widget form of the setup hooks: onCreateRootView takes no arguments and returns an int, and both
 * view hooks receive the root view.
 */
package afm.inf;

import android.view.View;

public interface OnCreateWidget extends OnCreateViewI {

	public int onCreateRootView();

	public void findViews(View rootView);

	public void initViewMethod(View rootView);

}
