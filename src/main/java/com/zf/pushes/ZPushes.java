/*
 * Holds the current push in static fields that start at None, id -1 and empty strings. The
 * lifecycle callbacks are empty and never touch these fields.
 */
package com.zf.pushes;

import com.zf.LifecycleListener;

/**
 * The push that opened or reopened the game, as ZActivity read it from the intent; the game
 * reads these fields.
 */
public class ZPushes implements LifecycleListener {
	public static int pushType = PushType.None.ordinal();
	public static int pushId = -1;
	public static String pushTitle = "";
	public static String pushMessage = "";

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
