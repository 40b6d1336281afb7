/*
 * Runnable that reports the player's closing to native code by calling the native
 * ZWebPlayerInterface.onClosed when it runs.
 */
package com.zf.ytplayer;

class ClosedRunnable implements Runnable {
	final ZWebPlayerInterface playerInterface;

	ClosedRunnable(ZWebPlayerInterface playerInterface) {
		this.playerInterface = playerInterface;
	}

	@Override
	public void run() {
		ZWebPlayerInterface.onClosed();
	}
}
