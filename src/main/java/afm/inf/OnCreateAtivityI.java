/*
 * Activity form of the setup hooks; onCreateView receives the saved-state Bundle and returns an
 * int.
 */
package afm.inf;

import android.os.Bundle;

public interface OnCreateAtivityI extends OnCreateViewI {

	public int onCreateView(Bundle saveInstanceState);

	public void findViews();

	public void initActivityMethod();

}
