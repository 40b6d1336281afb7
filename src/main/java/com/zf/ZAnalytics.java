/*
 * Routes analytics events to Flurry when the caller's target bit mask shares a bit with the Flurry
 * mask, and otherwise mostly writes local log lines. initEnum must run before logEvent, because
 * the masks start at 0 and a zero mask makes every check fail. onStart and onStop open and close a
 * Flurry session. The constructor configures Flurry logging and fills a JSON object of app
 * properties. Several methods are empty or log-only hooks for subclasses.
 */
package com.zf;

import android.app.Activity;
import android.content.Context;

import com.flurry.android.FlurryAgent;
import com.zf.util.Logger;
import com.zf.util.ThreadPools;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *         Base analytics class. Sends events to Flurry and leaves other services to
 *         subclasses.
 */
public class ZAnalytics implements LifecycleListener
{

	/** Tag of log messages */
	protected String TAG = "Analytics";

	/** Main Activity */
	protected Activity activity;
	/** Application context */
	protected Context app;
	/**
	 * Backs getOption.
	 */
	protected SharedPrefsStore prefs;

	private Map<String, String> conversionData;

	/**
	 * Bit masks set by initEnum; an event goes to a service when that service's mask and the
	 * event's target argument have a set bit in common.
	 */
	protected int FLURRY, MIXPANEL, PIXAPI, APPSFLYER,
			FACEBOOK, GOOGLE, WIZZO;

	protected JSONObject superprops = new JSONObject();

	private ThreadPoolExecutor longFunctionsExecutor = ThreadPools.newExecutor(1, 1);

	private final AtomicReference<Map<String, String>> conversionDataAtomic = new AtomicReference<>();

	public ZAnalytics(Activity activity, ZSystemInfo sysInfo, SharedPrefsStore prefs)
	{
		this.activity = activity;
		this.app = activity.getApplicationContext();
		this.prefs = prefs;

		FlurryAgent.setLogEnabled(true);
		FlurryAgent.setLogEvents(true);
		FlurryAgent.setReportLocation(false); // disable location reports

		// If one put throws, the properties after it stay unset and the error is only printed.
		try {
			this.superprops.put("app", "Cut the Rope Magic");
			this.superprops.put("package",sysInfo.getPackageName());
			this.superprops.put("version", sysInfo.getAppVersion());
			this.superprops.put("market", "china");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public Iterator<Map.Entry<String, String>> getConversionData()
	{
		// No conversion data is ever loaded.
		return null;
	}

	/**
	 * Returns the stored preference string for the key.
	 */
	String getOption(String key)
	{
		return prefs.getString(key);
	}

	public void incrementProperty(String prop, int value)
	{
		Logger.log(TAG, "Property incremented: " + prop + " += " + value);
	}

	/**
	 * Sets the bit flags used to select the analytics targets of an event.
	 */
	public void initEnum(int flurry, int mixpanel, int pixapi, int appsflyer, int facebook,
			int google, int wizzo)
	{
		FLURRY = flurry;
		MIXPANEL = mixpanel;
		PIXAPI = pixapi;
		APPSFLYER = appsflyer;
		FACEBOOK = facebook;
		GOOGLE = google;
		WIZZO = wizzo;
	}

	/** Hook for ecommerce tracking; does nothing by default. */
	public void logEcommerceEvent(String transactionID, String totalPrice, String currency)
	{
	}

	public void logEvent(String eventId, int target)
	{
		Logger.log(TAG, "Event fired: " + eventId);
		// The AND keeps only shared bits; for example a Flurry mask of 1 and a target of 5 give 1,
		// so Flurry gets the event, while a target of 4 gives 0 and it does not.
		if ((FLURRY & target) >= 1) {
			FlurryAgent.logEvent(eventId);
		}
	}

	/**
	 * This overload only logs; the JSON parameters are not sent to any service here.
	 */
	public void logEvent(final String eventId, final String paramsJson, int target)
	{
		Logger.log(TAG, "Event logged: " + eventId + " " + paramsJson);
	}

	public void logEvent(final String eventId, Map<String, String> params, int targets)
	{
		Logger.log(TAG, "Event logged (with params): " + eventId);

		// Flurry receives the whole parameter map together with the event name.
		if ((FLURRY & targets) >= 1) {
			FlurryAgent.logEvent(eventId, params);
		}

		// An event named ecommerce with the Google bit needs id, price and currency parameters;
		// for example a map with id and price but no currency is logged as wrong and not forwarded
		// to logEcommerceEvent.
		if ((GOOGLE & targets) >= 1 && eventId.equals("ecommerce")) {
			String transactionId = params.get("id");
			String price = params.get("price");
			String currency = params.get("currency");
			boolean isAnyNull = transactionId == null || price == null || currency == null;
			if (isAnyNull) {
				Logger.log(TAG, "Wrong ecommerce event params");
			} else {
				logEcommerceEvent(transactionId, price, currency);
				Logger.log(TAG, "Ecommerce event (" + transactionId + ", " + price
						+ ", " + currency + ")");
			}
		}
	}

	public void logPurchase(final double value, final String currency,
			final String transactionId, int target)
	{
		Logger.log(TAG, "Purchase logged: " + value + " " + currency);
	}

	public void onStart()
	{
		// Initializes Flurry and opens a session on the application context each time onStart
		// runs; onStop ends that session.
		FlurryAgent.init(this.app, "YOUR_FLURRY_API_KEY");
		FlurryAgent.onStartSession(this.app, "YOUR_FLURRY_API_KEY");
	}

	public void onStop()
	{
		FlurryAgent.onEndSession(app);
	}

	public void setCurrencyCode(String currencyCode, int source)
	{
		Logger.log(TAG, "Currency set: " + currencyCode);
	}

	public void setProperty(String prop, String value)
	{
		Logger.log(TAG, "Property set: " + prop + " = " + value);
	}

	public void trackPayment(Map<String, String> payment, Map<String, String> transaction)
	{
	}

	/**
	 * The LifecycleListener callbacks do nothing here; the session follows onStart and onStop
	 * instead.
	 */
	@Override
	public void zOnDestroy() {}

	@Override
	public void zOnPause() {}

	@Override
	public void zOnResume() {}

}
