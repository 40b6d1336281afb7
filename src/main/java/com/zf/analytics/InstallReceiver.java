/*
 * Receives an install broadcast that carries a referrer string, splits the string into key/value
 * pairs, and stores each pair as a string in the private CTRM shared preferences, logging each
 * pair as it goes.
 */
package com.zf.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.zf.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class InstallReceiver extends BroadcastReceiver {
	
	private static SharedPreferences getTrackingPrefs(Context context) {
		return context.getSharedPreferences("CTRM", Context.MODE_PRIVATE);
	}

	private static HashMap<String, String> parseReferrer(String referrer) {
		HashMap<String, String> map = new HashMap<String, String>();

		// Everything up to and including the first '?' is dropped; a string without '?' is parsed
		// whole.
		int k = referrer.indexOf("?");

		if (k != -1)
			referrer = referrer.substring(k + 1);

		for (String v : referrer.split("&")) {
			// Only the first two parts are used, so "a=b=c" stores a -> b. Both "a=" and "a" give
			// fewer than two parts and are skipped. A repeated key keeps its last value.
			String[] spl = v.split("=");

			if (spl.length >= 2) {
				map.put(spl[0], spl[1]);
			}
		}

		return map;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		String referrer = extras != null ? extras.getString("referrer") : null;
		String TAG = "InstallReceiver";

		if (referrer == null) {
			Logger.warn(TAG, "onReceive, referrer string is null");
			return;
		}

		Logger.info(TAG, "onReceive, " + referrer);

		HashMap<String, String> map = parseReferrer(referrer);

		SharedPreferences.Editor editor = getTrackingPrefs(context).edit();

		for (Map.Entry<String, String> e : map.entrySet()) {
			editor.putString(e.getKey(), e.getValue());
			Logger.info(TAG, "UTM Tag: " + e.getKey() + " -> " + e.getValue());
		}

		editor.commit();
	}

}
