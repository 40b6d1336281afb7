// Stand-in for the bundled com.talrator SDK's logger: it writes to android.util.Log.
package com.talrator.common;

public class Log {

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}
