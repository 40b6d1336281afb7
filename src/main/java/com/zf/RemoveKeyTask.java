/*
 * Stages removal of one key on the store's shared editor, committing at once only when commit is
 * true.
 */
package com.zf;

class RemoveKeyTask implements Runnable {
	final SharedPrefsStore owner;
	final String key;
	final boolean commit;
	RemoveKeyTask(SharedPrefsStore owner, String key, boolean commit) {
		this.owner = owner;
		this.key = key;
		this.commit = commit;
	}

	@Override
	public void run() {
		owner.editor.remove(key);
		if (commit) owner.editor.commit();
	}
	
}
