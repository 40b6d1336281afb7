/*
 * Stages a boolean on the store's shared editor, committing right away only when asked; otherwise
 * it waits for a later commit.
 */
package com.zf;

class PutBooleanTask implements Runnable {
	final SharedPrefsStore owner;
	final String key;
	final boolean value;
	final boolean commit;
	PutBooleanTask(SharedPrefsStore owner, String key, boolean value, boolean commit) {
		this.owner = owner;
		this.key = key;
		this.value = value;
		this.commit = commit;
	}
	@Override
	public void run() {
		owner.editor.putBoolean(key, value);
		if (commit) owner.editor.commit();
	}

}
