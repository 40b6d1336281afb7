package com.zf.billing.talrator;

class BeforeLogoutTask implements Runnable {
	
	final ChannelListener owner;
	// Taken when the event arrives, before the channel clears the user.
	final String userID = ZTalratorHelper.getUserId();
	
	BeforeLogoutTask(ChannelListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Runs on the GL thread; passes "" if user info was unreadable.
		ZTalratorHelper.nativeBeforeLogout(userID);
	}
	
}
