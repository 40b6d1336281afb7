/*
 * Abstract mapping from an intent the activity receives to an integer game event.
 */
package com.zf;

import android.content.Intent;

/**
 * Turns an intent the game activity receives into a game event id.
 */
public abstract class IntentInterpreter {
	public abstract int interpret(Intent intent);
}
