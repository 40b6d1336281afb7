/*
 * A callback with no arguments that IabBroadcastReceiver invokes on each broadcast.
 */
package com.zaldelix.ctrm;

public interface BroadcastListener {

	void onBroadcast();

}
