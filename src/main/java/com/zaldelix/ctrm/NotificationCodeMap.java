/*
 * A fixed map from codes 1 to 5 to upper-case command names, filled in the constructor;
 * WidgetIntentInterpreter keeps one static instance.
 */
package com.zaldelix.ctrm;

import java.util.HashMap;

final class NotificationCodeMap extends HashMap<Integer, String>
{
    NotificationCodeMap()
    {
        put(1, "SHOWMAP");
        put(2, "SHOWACHIEVEMENTS");
        put(3, "SHOWSTOREHINTS");
        put(4, "SHOWSTOREBOMBS");
        put(5, "SHOWSTORETELEPORTS");
    }
}
