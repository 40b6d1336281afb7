/*
 * Turns an intent into an int code by reading its requestCode extra and passing it to the native
 * getCodeForNotification.
 */
package com.zaldelix.ctrm;

import android.content.Intent;

import com.zf.IntentInterpreter;

import java.util.Map;

public class WidgetIntentInterpreter extends IntentInterpreter {
    private static final Map<Integer, String> codeNames = new NotificationCodeMap();

    @Override
    public int interpret(final Intent intent) {
        // A missing extra yields -1, and native code receives that value unchanged.
        return getCodeForNotification(intent.getIntExtra("requestCode", -1));
    }

    public native int getCodeForNotification(int requestCode);
}
