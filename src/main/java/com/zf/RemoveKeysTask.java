package com.zf;

import java.util.ArrayList;

/**
 * Removes each listed key in one pass, then commits once if asked.
 */
class RemoveKeysTask implements Runnable {
	final SharedPrefsStore owner;
	final ArrayList keys;
	final boolean commit;
	RemoveKeysTask(SharedPrefsStore owner, ArrayList keys, boolean commit) {
		this.owner = owner;
		this.keys = keys;
		this.commit = commit;
	}

	@Override
	public void run() {
		for (Object key : keys) {
			owner.editor.remove((String) key);
		}
		if (commit) owner.editor.commit();
	}
	
}
