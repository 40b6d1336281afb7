/*
 * Turns a billing SDK result into the matching BillingBase report for the owner's pendingProduct.
 * The reports use that field rather than the result's billing index.
 */
package com.zf.billing.talrator;

import com.talrator.billing.BillingResult;
import com.talrator.billing.IChinaBillingListener;
import com.zf.util.Logger;

class ChinaBillingListener implements IChinaBillingListener {

	final TalratorBilling owner;

	ChinaBillingListener(TalratorBilling owner) {
		this.owner = owner;
	}

	@Override
	public void onChinaBillingResult(BillingResult billingResult) {
		// the callback method which is called after billing (success, failure or cancel)
		switch (billingResult.getResultCode()) {
		// Code 1 reports success, and code 2 reports failure with an empty value. Every other code
		// is treated as a cancellation.
		case 1:
			Logger.debug("TalratorBilling", "Purchase item [" + billingResult.getBillingIndex() + "] ok!");
			owner.queuePurchaseSuccess(owner.pendingProduct);
			break;
		case 2:
			Logger.debug("TalratorBilling", "Purchase item [" + billingResult.getBillingIndex() + "] failed!");
			owner.queuePurchaseFailed(owner.pendingProduct, "");
			break;
		default:
			Logger.debug("TalratorBilling", "Purchase item [" + billingResult.getBillingIndex() + "] canceled!");
			owner.queuePurchaseCancelled(owner.pendingProduct);
			break;
		}

	}

}
