package com.zf;

import android.support.multidex.MultiDexApplication;

import com.zf.util.Logger;
import com.zf.billing.talrator.ZTalratorHelper;

/**
 * Base application class; initializes the billing helper on creation.
 */
public class ZApplication extends MultiDexApplication {

	@Override
	public void onCreate() {
		super.onCreate();

		// Runs once per process, after the base MultiDex setup.
		ZTalratorHelper.onCreate(this);
	}

	@Override
	public void onLowMemory() {
		Logger.log("ZApplication", "WARNING: MEMORY IS LOW");
	}

}
