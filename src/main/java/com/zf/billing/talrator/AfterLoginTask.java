/*
 * Queued on the GL thread after login completes; hands the value from getUserId to
 * nativeAfterLogin.
 */
package com.zf.billing.talrator;

class AfterLoginTask implements Runnable {
	
	final ChannelListener owner;
	
	AfterLoginTask(ChannelListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		ZTalratorHelper.nativeAfterLogin(ZTalratorHelper.getUserId());	
	}
	
}
