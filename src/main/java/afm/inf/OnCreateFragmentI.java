/*
 * Fragment form of the setup hooks: onCreateRootView gets the inflater, parent container and saved
 * state and returns an int, and both view hooks receive the root view.
 */
package afm.inf;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface OnCreateFragmentI extends OnCreateViewI {

	public int onCreateRootView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState);

	public void findViews(View rootView);

	public void initViewMethod(View rootView);

}
