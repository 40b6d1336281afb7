/*
 * Runnable that carries one player state code and passes it to the native onStateChanged callback
 * when it runs.
 */
package com.zf.ytplayer;

class StateChangeRunnable implements Runnable {
	final ZWebPlayerInterface playerInterface;
	final int state;

	StateChangeRunnable(ZWebPlayerInterface playerInterface, int state) {
		this.playerInterface = playerInterface;
		this.state = state;
	}

	@Override
	public void run() {
		ZWebPlayerInterface.onStateChanged(state);
	}
}
