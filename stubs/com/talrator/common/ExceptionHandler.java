// Stand-in for the bundled com.talrator SDK's exception handler: it logs the exception.
package com.talrator.common;

public class ExceptionHandler {

    /**
     * Logs where the exception happened; printStackTrace also prints its stack trace.
     */
    public static void HandleException(String className, String method, Exception ex, boolean printStackTrace) {
        Log.e("MySDK ExceptionHandler", className + "." + method + ": " + ex);
        if (printStackTrace)
            ex.printStackTrace();
    }
}
