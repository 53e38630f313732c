/*
 * Base setup hooks shared by the activity, fragment and widget contracts; initObject and loadData
 * take an int, not a Bundle.
 */
package afm.inf;

public interface OnCreateViewI {

	public void initObject(int saveInstanceState);

	public void setViewsListener();

	public void setViewAdapter();

	public void loadData(int saveInstanceState);

}
