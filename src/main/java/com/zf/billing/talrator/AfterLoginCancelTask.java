/*
 * Queued on the GL thread when login is cancelled; hands the value from getUserId to
 * nativeAfterLogin.
 */
package com.zf.billing.talrator;

class AfterLoginCancelTask implements Runnable {
	
	final ChannelListener owner;
	
	AfterLoginCancelTask(ChannelListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		ZTalratorHelper.nativeAfterLogin(ZTalratorHelper.getUserId());	
	}
	
}
