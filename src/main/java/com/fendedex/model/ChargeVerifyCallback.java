package com.fendedex.model;

/**
 * Adapts ChargeCallback2 to ChargeCallback by dropping the fourth string.
 */
final class ChargeVerifyCallback implements ChargeCallback2 {
    private final ChargeCallback callback;

    ChargeVerifyCallback(final ChargeCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onChargeResult(final boolean b, final String s, final String s2, final String s3) {
        callback.callback(b, s, s2);
    }
}
