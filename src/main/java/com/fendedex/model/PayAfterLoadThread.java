package com.fendedex.model;

import android.app.Activity;

/**
 * 1:先加载服务器应用信息再支付，加载失败时回调支付失败
 */
final class PayAfterLoadThread extends Thread {
    private final Activity activity;
    private final String productId;
    private final String payload;

    PayAfterLoadThread(Activity activity, String productId, String payload) {
        this.activity = activity;
        this.productId = productId;
        this.payload = payload;
    }

    @Override
    public void run() {
        // getServerAppInfo is called on this thread. A null result counts as failure, and payment
        // never starts.
        if (AppUtils.getServerAppInfo() != null) {
            AppUtils.startPayInternal(activity, productId, payload);
        } else {
            AppUtils.logger.warn("serverApp not loaded, pay {} failed", productId);
            // With no chargeCallback set, the failure is only logged.
            if (AppUtils.chargeCallback != null) {
                AppUtils.chargeCallback.onChargeResult(false, productId, payload, null);
            }
        }
    }
}
