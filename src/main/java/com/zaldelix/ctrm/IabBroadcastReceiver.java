/*
 * A broadcast receiver that forwards every received intent, ignoring its contents, to a
 * BroadcastListener; onReceive does nothing while listener is null.
 */
package com.zaldelix.ctrm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class IabBroadcastReceiver extends BroadcastReceiver {

    private BroadcastListener listener;

    public IabBroadcastReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            listener.onBroadcast();
        }
    }

}
