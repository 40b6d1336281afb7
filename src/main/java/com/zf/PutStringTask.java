/*
 * Stages a string on the store's shared editor, committing right away only when asked; otherwise
 * it waits for a later commit.
 */
package com.zf;

class PutStringTask implements Runnable {
	final SharedPrefsStore owner;
	final String key;
	final String value;
	final boolean commit;
	PutStringTask(SharedPrefsStore owner, String key, String value, boolean commit) {
		this.owner = owner;
		this.key = key;
		this.value = value;
		this.commit = commit;
	}
	@Override
	public void run() {
		owner.editor.putString(key, value);
		if (commit) owner.editor.commit();
	}
}
