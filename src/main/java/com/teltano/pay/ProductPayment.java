/*
 * Maps game product ids to AppUtils product ids and starts purchases with the mapped id. The
 * constructor registers this object as the charge callback, which receives results and translates
 * the id back before notifying the activity.
 */
package com.teltano.pay;

import com.fendedex.model.AppUtils;
import com.fendedex.model.ChargeCallback;
import com.teltano.sugar.GameActivity;

import java.util.HashMap;
import java.util.Map;

public class ProductPayment extends PaymentFactory implements ChargeCallback {
	
	private final GameActivity activity;
	/**
	 * Keys are game ids and values are AppUtils ids; all values are distinct, so the reverse
	 * lookup in callback finds at most one key.
	 */
	private HashMap<String, String> productIds;
	
	public ProductPayment(GameActivity activity) {
		this.activity = activity;
		initProducts();
		AppUtils.initChargeCallback(this);
	}
	
	private void initProducts() {
		productIds = new HashMap<String, String>();
		productIds.put("pond_1", "me.fendedex.pond.6");
		productIds.put("pond_2", "me.fendedex.pond.12");
		productIds.put("pond_3", "me.fendedex.pond.18");
		productIds.put("pond_5", "me.fendedex.pond.30");
	}
	
	@Override
	public void pay(String productId) {
		// An id missing from the map yields null here, and that null is still passed to startPay
		// together with the original id.
		String productIdOfFendeDex = productIds.get(productId);
		AppUtils.startPay(activity, productIdOfFendeDex, productId);
	}

	@Override
	public void callback(boolean status, String productId, String remark) {
		// Reverse lookup by value; if no entry matches, the activity is not notified of the
		// result.
		for(Map.Entry<String, String> entry : productIds.entrySet()) {
			if(entry.getValue().equals(productId)) {
				productId = entry.getKey();
				activity.notifyPayResult(productId, status);
				break;
			}
		}
	}

}
