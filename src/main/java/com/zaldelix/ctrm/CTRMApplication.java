/*
 * An Application subclass whose onCreate only defers to the parent class.
 */
package com.zaldelix.ctrm;

import com.zf.ZApplication;

public class CTRMApplication extends ZApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
