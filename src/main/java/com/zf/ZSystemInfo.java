/*
 * Answers device and package questions for the game: package name, app version and language code.
 * The lifecycle hooks are empty, so registering it as a listener changes nothing.
 */
package com.zf;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.Locale;

/**
 * Tells the game about the device and the installed package.
 */
public class ZSystemInfo implements LifecycleListener {
	protected Activity activity;

	public ZSystemInfo(Activity activity) {
		this.activity = activity;
	}

	public String getPackageName() {
		return activity.getPackageName();
	}

	/** versionName of the installed package, or "" if the package manager does not know it. */
	public String getAppVersion() {
		try {
			// Flag 0 requests no extra package data; only versionName is read from the result.
			return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * Lowercase language code, except "br" for Portuguese of Brazil. The language tag gives the
	 * current codes ("he", not the old "iw").
	 */
	public static String getLocaleStatic() {
		Locale locale = Locale.getDefault();
		// For example, the locale pt-BR returns "br" before any tag is built.
		if ("pt".equals(locale.getLanguage()) && "BR".equals(locale.getCountry())) {
			return "br";
		}
		// For example, locale en-US gives the tag "en-US", which splits on "-" to "en"; pt-PT
		// gives "pt".
		return locale.toLanguageTag().split("-")[0];
	}

	@Override
	public void zOnDestroy() {
	}

	@Override
	public void zOnPause() {
	}

	@Override
	public void zOnResume() {
	}
}
