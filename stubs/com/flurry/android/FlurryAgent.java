// Stand-in for the Flurry Analytics SDK's FlurryAgent: it sends nothing; it keeps each call it is
// told, in order, and prints it.
package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FlurryAgent {

    /** Each call, as "method(arguments)". */
    public static final List<String> calls = new ArrayList<String>();

    /**
     * Nothing here clears calls, so it holds every call made in the process until something clears
     * it.
     */
    private static void told(String call) {
        calls.add(call);
        System.out.println("FlurryAgent." + call);
    }

    public static void init(Context context, String apiKey) {
        told("init(" + apiKey + ")");
    }

    public static void setLogEnabled(boolean enabled) {
        told("setLogEnabled(" + enabled + ")");
    }

    public static void setLogEvents(boolean enabled) {
        told("setLogEvents(" + enabled + ")");
    }

    public static void setReportLocation(boolean enabled) {
        told("setReportLocation(" + enabled + ")");
    }

    public static void onStartSession(Context context, String apiKey) {
        told("onStartSession(" + apiKey + ")");
    }

    public static void onEndSession(Context context) {
        told("onEndSession()");
    }

    public static void logEvent(String eventId) {
        told("logEvent(" + eventId + ")");
    }

    public static void logEvent(String eventId, Map<String, String> params) {
        told("logEvent(" + eventId + ", " + params + ")");
    }
}
