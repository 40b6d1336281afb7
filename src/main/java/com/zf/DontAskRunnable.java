/*
 * Tells the review request, reached through listener and dialog task, that the user chose not to
 * be asked.
 */
package com.zf;

class DontAskRunnable implements Runnable {
	final NegativeClickListener owner;
	DontAskRunnable(NegativeClickListener owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		owner.owner.request.pressedDontAsk();
	}
	
}
