// Stand-in for the bundled com.talrator SDK's service utilities.
package com.talrator.services;

import android.app.Activity;

public class utils {

    /** The SIM operator code (MCC and MNC) names no province, so this is 0, unknown. */
    public static int getChinaProvinceID(Activity activity) {
        return 0;
    }
}
