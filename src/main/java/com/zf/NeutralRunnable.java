/*
 * Records the review dialog's "later" answer by calling pressedLater on the request held by the
 * listener's owner.
 */
package com.zf;

class NeutralRunnable implements Runnable {
	final NeutralClickListener owner;
	NeutralRunnable(NeutralClickListener owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		// Runs from the view's event queue after the neutral (later) button is pressed.
		owner.owner.request.pressedLater();
	}
	
}
