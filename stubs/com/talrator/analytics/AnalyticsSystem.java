// Stand-in for the bundled com.talrator SDK's analytics: it records app starts in the "MySDK"
// preferences.
package com.talrator.analytics;

import android.app.Activity;
import android.content.SharedPreferences;

public class AnalyticsSystem {

    private final Activity activity;

    public AnalyticsSystem(Activity activity) {
        this.activity = activity;
    }

    /** Counts the start and keeps its time. */
    public void saveStartEvent() {
        SharedPreferences prefs = activity.getSharedPreferences("MySDK", 0);
        prefs.edit()
            .putInt("start_count", prefs.getInt("start_count", 0) + 1)
            .putLong("last_start", System.currentTimeMillis())
            .apply();
    }
}
