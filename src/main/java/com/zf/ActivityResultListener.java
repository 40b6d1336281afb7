/*
 * Callback receiving an activity result's request code, result code and Intent, returning a
 * boolean.
 */
package com.zf;

import android.content.Intent;

public interface ActivityResultListener {
	boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
