package com.zaldelix.ctrm;

import java.util.HashMap;

/**
 * Fixed map from notification codes 1 to 5 to names. Any other code returns null from get.
 */
final class NotificationCodeMap extends HashMap<Integer, String>
{
    NotificationCodeMap()
    {
        put(Integer.valueOf(1), "SHOWMAP");
        put(Integer.valueOf(2), "SHOWACHIEVEMENTS");
        put(Integer.valueOf(3), "SHOWSTOREHINTS");
        put(Integer.valueOf(4), "SHOWSTOREBOMBS");
        put(Integer.valueOf(5), "SHOWSTORETELEPORTS");
    }
}
