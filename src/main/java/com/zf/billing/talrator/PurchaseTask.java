/*
 * Started on the UI thread by TalratorBilling.purchase. It bills the owner's pendingProduct, and
 * the results go to ChinaBillingListener.
 */
package com.zf.billing.talrator;

import com.talrator.billing.MyBilling;

class PurchaseTask implements Runnable {
	final TalratorBilling owner;

	PurchaseTask(TalratorBilling owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		MyBilling.doBilling(owner.activity, owner.pendingProduct, owner.chinaPayCallback);
	}
}
