/*
 * Opens the default promo code dialog on the UI thread, wired to the helper's callback.
 */
package com.zf.billing.talrator;

class PromoDialogTask implements Runnable {
	final ZTalratorHelper helper;

	PromoDialogTask(ZTalratorHelper helper) {
		this.helper = helper;
	}
	
	@Override
	public void run() {
		helper.m_promoCodeSystem.showDefaultDialog(helper.m_promoCodeCallback);
	}
}
