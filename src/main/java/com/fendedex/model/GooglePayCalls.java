/*
 * Bridges the game's purchase requests to PlayBilling and sends every bought item down one
 * delivery path. The constructor immediately asks PlayBilling for existing purchases, so items
 * left unconsumed from an earlier run reach deliver before any new purchase does. startPay stores
 * the request, records the payload under a fresh order id and launches the flow with that id; the
 * billing library then answers through onPurchaseFinished.
 */
package com.fendedex.model;

import android.app.Activity;
import android.content.Intent;

import com.android.vending.billing.PlayBilling;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.UUID;

/**
 * 1:谷歌内购：发起订单时保存 GP_ORDER_LOG_订单号（附加数据），订单号作为 developerPayload；
 * 购买结果（含未消耗的已购项目）交给 AppUtils.handlePurchase 验证，并保存以便重发给服务器
 */
final class GooglePayCalls implements PlayBilling.PurchaseListener, PlayBilling.PurchasesListener {
    private final Activity activity;
    private final PlayBilling billing;
    private PayRequest request;

    GooglePayCalls(Activity activity) {
        this.activity = activity;
        billing = new PlayBilling(activity.getApplicationContext());
        billing.queryPurchases(this);
    }

    void startPay(Activity activity, PayRequest request) {
        this.request = request;
        // The random UUID with its hyphens removed gives a 32-character hex id. It serves both as
        // the preference key suffix and as the developer payload given to launchPurchaseFlow.
        String orderId = UUID.randomUUID().toString().replace("-", "");
        // A null payload is stored as an empty string, so the key always exists for this order.
        AppUtils.savePref("GP_ORDER_LOG_" + orderId, request.payload == null ? "" : request.payload);
        billing.launchPurchaseFlow(activity, request.productId, orderId, this);
    }

    @Override
    public void onPurchaseFinished(int response, PlayBilling.Purchase purchase) {
        if (response == PlayBilling.RESULT_OK && purchase != null) {
            deliver(purchase);
        } else {
            AppUtils.logger.warn("google pay result:{}", response);
            // A non-OK response, or OK with no purchase, is reported as a failed charge using the
            // product and payload of the last startPay request.
            AppUtils.onChargeResult(activity, false, request.productId, request.payload, null);
        }
    }

    @Override
    public void onPurchasesFound(List<PlayBilling.Purchase> purchases) {
        for (PlayBilling.Purchase purchase : purchases) {
            deliver(purchase);
        }
    }

    private void deliver(PlayBilling.Purchase purchase) {
        JsonObject log = new JsonObject();
        log.addProperty("data", purchase.getOriginalJson());
        log.addProperty("signature", purchase.getSignature());
        // The signed data and signature are saved before verification and consumption, so a copy
        // exists for resending whatever happens next.
        AppUtils.saveGooglePayResult(purchase.getOrderId(), log.toString());
        AppUtils.handlePurchase(purchase.getSku(), purchase.getOriginalJson(), purchase.getSignature());
        // The item is consumed only after it has been saved and handed to handlePurchase.
        billing.consume(purchase);
    }

    void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppUtils.logger.debug("google pay activity result:{} {}", requestCode, resultCode);
    }

    void dispose() {
        billing.dispose();
    }
}
