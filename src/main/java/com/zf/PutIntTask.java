/*
 * Stages an int on the store's shared editor, committing immediately only when commit is true;
 * otherwise a later commit writes it.
 */
package com.zf;

class PutIntTask implements Runnable {
	final SharedPrefsStore owner;
	final String key;
	final int value;
	final boolean commit;
	PutIntTask(SharedPrefsStore owner, String key, int value, boolean commit) {
		this.owner = owner;
		this.key = key;
		this.value = value;
		this.commit = commit;
	}
	@Override
	public void run() {
		owner.editor.putInt(key, value);
		if (commit) owner.editor.commit();
	}

	
}
