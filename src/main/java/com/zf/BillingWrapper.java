/*
 * A thin facade the game reaches through JNI. Each method delegates to the BillingBase, and
 * registerProduct packs its loose arguments into a ProductData stored under the tag.
 */
package com.zf;

import com.zf.billing.BillingBase;
import com.zf.billing.ProductData;

/**
 * The billing object the game calls (jniManager key "billing"); every call goes to the wrapped
 * billing.
 */
public class BillingWrapper {
	final BillingBase billing;

	public BillingWrapper(BillingBase billing) {
		this.billing = billing;
	}

	/**
	 * Nothing here checks for duplicate tags; a second registration under the same tag is left to
	 * putProduct.
	 */
	public void registerProduct(String tag, String productId, String category, int count, String label, String value) {
		billing.putProduct(tag, new ProductData(productId, category, count, label, value));
	}

	/** Each product comes back as BillingEvents.onProductInfo, then onProductsLoaded. */
	public void queryProducts() {
		billing.queryProducts();
	}

	public void requestPurchase(String idx, String message) {
		billing.requestPurchase(idx, message);
	}

	public boolean isInitialized() {
		return billing.isInitialized();
	}

	public boolean isPendingPurchase() {
		return billing.isPendingPurchase();
	}
}
