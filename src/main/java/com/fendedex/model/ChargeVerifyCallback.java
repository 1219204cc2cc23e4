/*
 * Lets a ChargeCallback receive four-value results, passing status and product id through and the
 * payload as remark unchanged, null included.
 */
package com.fendedex.model;

/**
 * Adapts ChargeCallback2 to ChargeCallback by dropping the order id.
 */
final class ChargeVerifyCallback implements ChargeCallback2 {
    private final ChargeCallback callback;

    ChargeVerifyCallback(final ChargeCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onChargeResult(final boolean status, final String productId, final String payload, final String orderId) {
        callback.callback(status, productId, payload);
    }
}
