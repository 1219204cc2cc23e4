/*
 * Payment entry point whose create always returns a ProductPayment; the base pay does nothing.
 */
package com.teltano.pay;

import com.teltano.sugar.GameActivity;

public class PaymentFactory {
	
	public static PaymentFactory create(GameActivity activity) {
		return new ProductPayment(activity);
	}
	
	public void pay(String productId) { }

}
