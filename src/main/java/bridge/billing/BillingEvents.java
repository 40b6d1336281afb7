/*
 * Declares the native entry points by which billing results reach the game: product details one
 * call per product, then a loaded signal, and purchase outcomes keyed by idx.
 */
package bridge.billing;

/**
 * The game's JNI bridge for billing: BillingBase reports product info and purchase results to the
 * game through these.
 */
public class BillingEvents {
	public static native void onProductInfo(String idx, String category, int count, String label, String value, String placement, String itemName);
	public static native void onPurchaseSuccess(String idx);
	public static native void onPurchaseFailed(String idx, String value);
	public static native void onPurchaseCancelled(String idx);
	public static native void onProductsLoaded();
}
