/*
 * BillingBase backend that routes purchases through the MyBilling SDK and forwards the activity's
 * lifecycle and result callbacks to it. purchase records the product in pendingProduct and starts
 * billing on the UI thread. ChinaBillingListener later reads that field to queue the success,
 * failure or cancel report on the GL thread. Product info is reported from the locally stored
 * ProductData entries.
 */
package com.zf.billing.talrator;

import android.app.Activity;
import android.content.Intent;
import android.opengl.GLSurfaceView;

import com.talrator.billing.ChinaBillingPayCallback;
import com.talrator.billing.IChinaBillingListener;
import com.talrator.billing.MyBilling;
import com.talrator.common.Settings;
import com.zf.ActivityResultListener;
import com.zf.LifecycleListener;
import com.zf.billing.BillingBase;
import com.zf.billing.Product;
import com.zf.billing.ProductData;
import com.zf.util.Logger;

import java.util.Map;

public class TalratorBilling extends BillingBase implements ActivityResultListener, LifecycleListener {

	// pendingProduct starts empty, so results before any purchase are logged under "".
	String pendingProduct = "";
	/**
	 * The listener and pay callback are built once per instance and reused by every PurchaseTask.
	 */
	final IChinaBillingListener chinaListener = new ChinaBillingListener(this);
	final ChinaBillingPayCallback chinaPayCallback = new ChinaBillingPayCallback(chinaListener);

	public TalratorBilling(Activity activity, GLSurfaceView view) {
		super(activity, view);
		try {
			Logger.info("TalratorBilling", "Initialization");
			// When Settings.Instance is missing, the app relaunches its own launch activity and
			// exits the process, so the SDK setup below does not run in that case.
			if (Settings.Instance == null) {
				Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
				activity.startActivity(intent);
				System.exit(0);
			}
			MyBilling.initializeApp(activity);
			MyBilling.onCreate(activity);
			Logger.info("TalratorBilling", "Music is " + MyBilling.isMusicEnabled() );
			// Reached only if the SDK setup threw nothing; an exception leaves initialized false.
			initialized = true;	
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		MyBilling.onActivityResult(requestCode, resultCode, data);
		return false;
	}

	public void handleNewIntent(Intent newIntent) {
		MyBilling.onNewIntent(newIntent);
	}

	@Override
	public void purchase(String idx) {
		Logger.info("TalratorBilling", "Requesting purchase for " + idx);
		// Set before the task is posted, because PurchaseTask and the result listener both read
		// it. Each later call replaces it.
		pendingProduct = idx;
		activity.runOnUiThread(new PurchaseTask(this));
	}

	@Override
	public void queryProducts() {
		Logger.info("TalratorBilling", "Requesting products data");
		for (Map.Entry<String, Product> entry : products.entrySet()) {
			// Every stored Product must be a ProductData, or this cast throws ClassCastException.
			ProductData pd = (ProductData)entry.getValue();
			reportProductInfo(entry.getKey(), pd.category, pd.count, pd.label, pd.value, "", "");
		}
		Logger.info("TalratorBilling", "Products data request completed");
		reportProductsLoaded();
	}

	@Override
	public void onBillingReady() {		
	}

	@Override
	public boolean isSubscriptionSupported() {
		return false;
	}

	@Override
	public boolean isRestoreSupported() {
		return false;
	}

	@Override
	public void zOnDestroy() {
		MyBilling.onDestroy(activity);
	}

	@Override
	public void zOnPause() {
		MyBilling.onPause(activity);
	}

	@Override
	public void zOnResume() {
		MyBilling.onResume(activity);
	}

	public void onStart() {
		MyBilling.onStart(activity);
	}

	public void onRestart() {
		MyBilling.onRestart(activity);
	}

	public void onStop() {
		MyBilling.onStop(activity);
	}
	


}
