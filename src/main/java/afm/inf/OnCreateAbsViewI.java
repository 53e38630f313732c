/*
 * Adds view lookup and view setup hooks, each given the root view.
 */
package afm.inf;

import android.view.View;

public interface OnCreateAbsViewI extends OnCreateViewI {

	public void findViews(View rootView);

	public void initViewMethod(View rootView);

}
