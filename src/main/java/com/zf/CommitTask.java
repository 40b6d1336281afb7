/*
 * Commits the store's shared editor, writing out whatever earlier tasks staged on it.
 */
package com.zf;

class CommitTask implements Runnable {
	final SharedPrefsStore owner;
	CommitTask(SharedPrefsStore owner) { this.owner = owner; }

	@Override
	public void run() {
		owner.editor.commit();
	}
	
}
