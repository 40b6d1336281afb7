package com.zf;

/**
 * Clears every key through the shared editor, committing only if asked.
 */
class ClearPrefsTask implements Runnable {
	final SharedPrefsStore owner;
	final boolean commit;
	ClearPrefsTask(SharedPrefsStore owner, boolean commit) {
		this.owner = owner;
		this.commit = commit;
	}

	@Override
	public void run() {
		// a fresh editor, so changes staged before the clear do not come back at the next commit
		owner.editor = owner.prefs.edit();
		owner.editor.clear();
		if (commit) owner.editor.commit();
	}
	
}
