/*
 * Stages removal of each listed key on the store's shared editor, then commits once if asked; an
 * empty list removes nothing but still commits.
 */
package com.zf;

import java.util.ArrayList;

class RemoveKeysTask implements Runnable {
	final SharedPrefsStore owner;
	final ArrayList<String> keys;
	final boolean commit;
	RemoveKeysTask(SharedPrefsStore owner, ArrayList<String> keys, boolean commit) {
		this.owner = owner;
		this.keys = keys;
		this.commit = commit;
	}

	@Override
	public void run() {
		for (String key : keys) {
			owner.editor.remove(key);
		}
		if (commit) owner.editor.commit();
	}
	
}
