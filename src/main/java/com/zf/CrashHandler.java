/*
 * Uncaught-exception handler that chains to the previous default after logging.
 */
package com.zf;

import android.util.Log;

import com.zf.util.Logger;

/**
 * Logs an uncaught exception, then hands it to the handler that was the default when this one
 * was created.
 */
class CrashHandler implements Thread.UncaughtExceptionHandler {
	/**
	 * Read when the object is built, so it must be created before it is set as the default; null
	 * means nothing runs after logging.
	 */
	private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Logger.warn("CrashHandler", "Uncaught exception in " + thread.getName() + ": " + Log.getStackTraceString(ex));
		if (previous != null) {
			previous.uncaughtException(thread, ex);
		}
	}
}
