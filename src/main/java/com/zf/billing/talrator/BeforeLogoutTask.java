package com.zf.billing.talrator;

class BeforeLogoutTask implements Runnable {
	
	final ChannelListener owner;
	
	BeforeLogoutTask(ChannelListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Runs on the GL thread; passes "" if user info is unreadable.
		ZTalratorHelper.nativeBeforeLogout(ZTalratorHelper.getUserId());
	}
	
}
