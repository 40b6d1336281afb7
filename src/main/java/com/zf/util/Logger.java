/*
 * Passes a tag and a message straight to android.util.Log at debug, info, verbose and warn level;
 * log is the verbose one.
 */
package com.zf.util;

import android.util.Log;

/**
 * Static log calls with a tag, written to android.util.Log.
 */
public class Logger {
	public static void debug(String tag, String message) {
		Log.d(tag, message);
	}

	public static void info(String tag, String message) {
		Log.i(tag, message);
	}

	public static void log(String tag, String message) {
		Log.v(tag, message);
	}

	public static void warn(String tag, String message) {
		Log.w(tag, message);
	}
}
