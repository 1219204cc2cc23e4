/*
 * Posted to the UI thread by Sugar.pay to call the activity's purchase hook with the product id.
 */
package com.teltano.sugar;

final class PayTask implements Runnable {
	
	final String productId;
	PayTask(String productId) {
		this.productId = productId;
	}

	@Override
	public void run() {
		Sugar.activity.purchase(productId);
	}
	
}
