/*
 * Shared base for store-specific billing backends: subclasses implement purchase and the product
 * queries, keep products keyed by billing tag, and report outcomes through the static
 * BillingEvents wrappers. The queue methods post those reports through the GLSurfaceView's
 * queueEvent, so results raised on other threads reach BillingEvents on the GL thread.
 */
package com.zf.billing;

import android.app.Activity;
import android.opengl.GLSurfaceView;

import bridge.billing.BillingEvents;

import java.util.HashMap;

public abstract class BillingBase {

	public Activity activity;
	/**
	 * Filled through putProduct. Its keys are the billing tags that the report calls later use as
	 * idx.
	 */
	protected HashMap<String, Product> products;
	protected GLSurfaceView view;
	/**
	 * Only subclasses change this; isInitialized reports it.
	 */
	protected boolean initialized = false;
	
	public BillingBase(Activity activity, GLSurfaceView view){
		this.activity = activity;
		this.view = view;
		products = new HashMap<String, Product>();
	}
	
	protected static void reportProductInfo(String idx, String category, int count,  String label, String value, String placement, String itemName){
		BillingEvents.onProductInfo(idx, category, count, label, value, placement, itemName);
	}
	protected static void reportPurchaseSuccess(String idx){
		BillingEvents.onPurchaseSuccess(idx);
	}
	protected static void reportPurchaseFailed(String idx, String value){
		BillingEvents.onPurchaseFailed(idx, value);
	}
	protected static void reportPurchaseCancelled(String idx){
		BillingEvents.onPurchaseCancelled(idx);
	}
	protected static void reportProductsLoaded(){
		BillingEvents.onProductsLoaded();
	}
	
	public abstract void purchase(String idx);
	
	public void putProduct(String billingTag, Product product){
		products.put(billingTag, product);
	}
	
	/**
	 * The message is ignored, and the request goes straight to the subclass's purchase.
	 */
	public void requestPurchase(String idx, String message){
		purchase(idx);
	}
	
	public boolean isInitialized(){
		return initialized;
	}
	
	public boolean isPendingPurchase(){
		return false;
	}
	
	public abstract void queryProducts();
	public abstract void onBillingReady();
	public abstract boolean isSubscriptionSupported();
	public abstract boolean isRestoreSupported();
	

	
	/**
	 * view must be non-null here and in the other queue methods, because each posts a Runnable
	 * through view.queueEvent.
	 */
	public void queuePurchaseFailed(final String idx, final String value) {
		view.queueEvent(new Runnable() {
			@Override
			public void run() {
				reportPurchaseFailed(idx, value);
			}
		});
	}

	public void queuePurchaseSuccess(final String idx) {
		view.queueEvent(new Runnable() {
			@Override
			public void run() {
				reportPurchaseSuccess(idx);
			}
		});
	}

	public void queuePurchaseCancelled(final String idx) {
		view.queueEvent(new Runnable() {
			@Override
			public void run() {
				reportPurchaseCancelled(idx);
			}
		});
	}
}
