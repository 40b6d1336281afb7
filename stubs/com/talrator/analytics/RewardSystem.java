// Stand-in for the bundled com.talrator SDK's reward system; the callers only create it and hand
// it to Settings.
package com.talrator.analytics;

import android.app.Activity;

public class RewardSystem {

    public RewardSystem(Activity activity) {
    }
}
