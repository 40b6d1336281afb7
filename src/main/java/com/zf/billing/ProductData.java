/*
 * Extends Product with four public fields that only the constructor sets, passing the product id
 * on to Product's own constructor.
 */
package com.zf.billing;

/**
 * A product with the values TalratorBilling.queryProducts reports to the game.
 */
public class ProductData extends Product {
	public String category;
	public int count;
	public String label;
	public String value;

	public ProductData(String productId, String category, int count, String label, String value) {
		super(productId);
		this.category = category;
		this.count = count;
		this.label = label;
		this.value = value;
	}
}
