package com.zf.billing.talrator;

import com.talrator.billing.MyBilling;

class LogoutTask implements Runnable {
	
	final ZTalratorHelper helper;
	
	LogoutTask(ZTalratorHelper helper) {
		this.helper = helper;
	}
	
	@Override
	public void run() {
		// Posted to the UI thread by ZTalratorHelper.onLogout.
		MyBilling.doLogout();
	}
}
