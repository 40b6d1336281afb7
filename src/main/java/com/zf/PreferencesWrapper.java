/*
 * Exposes the SharedPrefsStore to the game, one method per value type. Getters return whatever the
 * store holds, and every write passes commitNow through to the store unchanged.
 */
package com.zf;

/** gives the native game the preference store: reads come from its
 * cache, writes are queued on its background thread. */

public class PreferencesWrapper {
	/**
	 * Every call below is forwarded to this store, which does all caching and threading.
	 */
	private final SharedPrefsStore store;

	PreferencesWrapper(SharedPrefsStore store) {
		this.store = store;
	}

	/**
	 * Defaults for missing keys come from the store; no key is checked here.
	 */
	public int getInt(String key) { return store.getInt(key); }
	public long getLong(String key) { return store.getLong(key); }
	public float getFloat(String key) { return store.getFloat(key); }
	public boolean getBoolean(String key) { return store.getBoolean(key); }
	public String getString(String key) { return store.getString(key); }

	/**
	 * commitNow is forwarded as given; ZReviewRequest always passes true so an answer is written
	 * at once.
	 */
	public void putInt(String key, int value, boolean commitNow) { store.putInt(key, value, commitNow); }
	public void putLong(String key, long value, boolean commitNow) { store.putLong(key, value, commitNow); }
	public void putFloat(String key, float value, boolean commitNow) { store.putFloat(key, value, commitNow); }
	public void putBoolean(String key, boolean value, boolean commitNow) { store.putBoolean(key, value, commitNow); }
	public void putString(String key, String value, boolean commitNow) { store.putString(key, value, commitNow); }

	public void remove(String key, boolean commitNow) { store.remove(key, commitNow); }
	/**
	 * The prefix matching itself is done by the store; one call can remove many keys, for example
	 * every key beginning with a shared group name.
	 */
	public void removeByPrefix(String prefix, boolean commitNow) { store.removeByPrefix(prefix, commitNow); }
	public void clear(boolean commitNow) { store.clear(commitNow); }

	/** writes out on the store's thread, after the changes queued before it */
	public void commit() { store.commitAsync(); }
}
