package com.zf;

import android.content.Context;
import android.content.SharedPreferences;

import com.zf.util.ThreadPools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

/** a wrapper around android preference storage that keeps an
 * in-memory copy of all values for reads and applies all writes
 * in a background thread.
 * */

public class SharedPrefsStore {
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	private Map<String,Object> cache;
	/**
	 * Every editor change is submitted here, so writes leave the caller's thread; commit() waits
	 * for them.
	 */
	private ThreadPoolExecutor executor = ThreadPools.newExecutor(1, 59);
	
	public SharedPrefsStore(Context context, String prefsName) {
		// The file is read once here; all later reads come only from the cache.
		prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		cache = new HashMap<String, Object>();
		Map<String, ?> prefsMap = prefs.getAll();
		if (prefsMap != null) {
			for (Map.Entry<String, ?> entry : prefsMap.entrySet()) {
				cache.put(entry.getKey(), entry.getValue());
			}
		}
		// One editor is shared by all tasks; edits made without commitNow wait in it until a later
		// commit.
		editor = prefs.edit();
	}

	/** get an int value or 0 if not set */
	public int getInt(String key) { return getInt(key, 0); }
	
	/** get an int value or the default if not set */
	public int getInt(String key, int dflt) {
		Object val = cache.get(key);
		// Any stored Number is accepted and truncated, so a stored float 2.7 reads back as 2.
		if (val != null && val instanceof Number) return ((Number) val).intValue();
		return dflt;
	}
	
	/** asynchronously write out any changes */
	public void commitAsync() { executor.execute(new CommitTask(this)); }

	/** set a float value, asynchronously writing out if commitNow */
	public void putFloat(String key, float value, boolean commitNow) {
		// The cache is updated first so reads see the new value before the background write runs.
		cache.put(key, value);
		executor.execute(new PutFloatTask(this, key, value, commitNow));
	}

	/** set an int value, asynchronously writing out if commitNow */
	public void putInt(String key, int value, boolean commitNow) {
		cache.put(key, value);
		executor.execute(new PutIntTask(this, key, value, commitNow));
	}

	/** inform the preference to remove a key asynchronously.  
	 * The entry is cleared in the cache for subsequent reads */
	public void remove(String key, boolean commitNow) {
		cache.remove(key);
		executor.execute(new RemoveKeyTask(this, key, commitNow));
	}
	
	public void putLong(String key, long value, boolean commitNow) {
		cache.put(key, value);
		executor.execute(new PutLongTask(this, key, value, commitNow));
	}
	
	public void clear(boolean commitNow) {
		cache.clear();
		executor.execute(new ClearPrefsTask(this, commitNow));
	}
	
	public void removeByPrefix(String prefix, boolean commitNow) {
		ArrayList<String> removeKeys = new ArrayList<String>();
		// Keys are collected before removal because removing from the map while iterating its
		// entry set throws ConcurrentModificationException. An empty prefix matches every key.
		for (Map.Entry<String, Object> entry : cache.entrySet()) {
			String key = entry.getKey();
			if (key.startsWith(prefix)) {
				removeKeys.add(key);
			}
		}
		
		for (String key : removeKeys) {
			cache.remove(key);
		}
		executor.execute(new RemoveKeysTask(this, removeKeys, commitNow));
	}
	
	/** get a long value or 0 if not set */
	public long getLong(String key) {
		Object val = cache.get(key);
		// Only a Long matches, so a key stored with putInt reads back as 0 here.
		if (val != null && val instanceof Long) return ((Long) val).longValue();
		return 0;
	}

	public void putBoolean(String key, boolean value, boolean commitNow) {
		cache.put(key, value);
		executor.execute(new PutBooleanTask(this, key, value, commitNow));
	}
	
    /** get a boolean value or false if not set */
	public boolean getBoolean(String key) {
		Object val = cache.get(key);
		if (val != null && val instanceof Boolean) return ((Boolean) val).booleanValue();
		return false;
	}
	
	/** get a float value or 0 if not set */
	public float getFloat(String key) {
		Object val = cache.get(key);
		if (val != null && val instanceof Number) return ((Number) val).floatValue();
		return 0;
	}

	/** get a String value or null if not set */
	public String getString(String key) {
		Object val = cache.get(key);
		// Any stored type is turned into text, so an int 5 reads back as "5".
		return val!=null ? val.toString() : null;
	}
	
	// put a String value, asynchronously writing out if commitNow
	public void putString(String key, String value, boolean commitNow) {
		cache.put(key, value);
		executor.execute(new PutStringTask(this, key, value, commitNow));
	}

	/** cause disk i/o after the changes queued before it, blocks the current thread */
	public void commit() {
		try {
			executor.submit(new CommitTask(this)).get();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
    /**
     * blocks until all background file writes complete.
     */
	public void awaitPending() {
		try {
			// Polls every 500 ms until the completed count reaches the submitted count; an
			// interrupt ends the wait early.
			while (executor.getTaskCount() != executor.getCompletedTaskCount()) {
				Thread.sleep(500);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
