// Stand-in for the EaseMob IM event listener.
package com.easemob;

public interface EMEventListener {
	void onEvent(EMNotifierEvent event);
}
