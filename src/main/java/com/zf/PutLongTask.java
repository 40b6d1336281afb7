/*
 * Stages a long on the store's shared editor; commit decides whether it is written out now or left
 * for a later commit.
 */
package com.zf;

class PutLongTask implements Runnable {
	final SharedPrefsStore owner;
	final String key;
	final long value;
	final boolean commit;
	PutLongTask(SharedPrefsStore owner, String key, long value, boolean commit) {
		this.owner = owner;
		this.key = key;
		this.value = value;
		this.commit = commit;
	}
	@Override
	public void run() {
		owner.editor.putLong(key, value);
		if (commit) owner.editor.commit();
	}
	
}
