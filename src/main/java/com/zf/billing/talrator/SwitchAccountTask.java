/*
 * Run on the UI thread after a failed login. It asks the channel SDK held by Settings.Instance to
 * switch accounts.
 */
package com.zf.billing.talrator;

import com.talrator.common.Settings;

class SwitchAccountTask implements Runnable {
	
	final ChannelListener owner;
	
	SwitchAccountTask(ChannelListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Settings.Instance.getChannelSdk().doSwitchAccount();		
	}
	
}
