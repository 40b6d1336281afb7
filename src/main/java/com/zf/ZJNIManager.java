/*
 * Both methods synchronize on the instance, so puts and gets from the UI and GL threads never
 * interleave inside the map.
 */
package com.zf;

import java.util.HashMap;

/**
 * Registry of the Java services the game reaches through JNI, each under a string key. A later
 * put under the same key replaces the earlier object.
 */
public class ZJNIManager {
	private final HashMap<String, Object> objects = new HashMap<String, Object>();

	public synchronized void put(String key, Object object) {
		objects.put(key, object);
	}

	/** Returns null for a key that was never put. */
	public synchronized Object get(String key) {
		return objects.get(key);
	}
}
