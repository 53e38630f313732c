/*
 * Single-method callback that hands an untyped Object to its implementer.
 */
package com.zenverio.qumei.modules.xunmei.listener;

public interface RefreshDataListener {

	void refreshData(Object object);
}
