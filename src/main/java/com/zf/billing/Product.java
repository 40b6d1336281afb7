/*
 * Holds the store product identifier for one billing item.
 */
package com.zf.billing;

public class Product {

	public String productId;
	
	public Product(String productId) {
		this.productId = productId;
	}
	
}
