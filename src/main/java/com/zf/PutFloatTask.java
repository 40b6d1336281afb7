/*
 * Stages a float on the store's shared editor; it is written out now only if commit is set, else
 * by a later commit.
 */
package com.zf;

class PutFloatTask implements Runnable {
	final SharedPrefsStore owner;
	final String key;
	final float value;
	final boolean commit;
	PutFloatTask(SharedPrefsStore owner, String key, float value, boolean commit) {
		this.owner = owner;
		this.key = key;
		this.value = value;
		this.commit = commit;
	}
	@Override
	public void run() {
		owner.editor.putFloat(key, value);
		if (commit) owner.editor.commit();
	}

	
}
