/*
 * Drives Amazon in-app purchases. startPay maps the purchase request id to its PayRequest, and the
 * purchase response removes that entry to recover the payload. Each receipt is fulfilled and
 * reported to AppUtils.onChargeResult as a success at most once per process, tracked by receipt id
 * in a static set. Updates fetched by resume take the same path with a null payload, and results
 * always use the activity that was passed last.
 */
package com.fendedex.model;

import android.app.Activity;

import com.amazon.iap.PurchasingService;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * 1:亚马逊内购：购买成功后确认收货并回调（每个收据一次）；恢复时处理未确认的收据
 */
final class AmazonPayCalls implements PurchasingService.Listener {
    private static Activity activity;
    private static final Map<String, PayRequest> requests = new TreeMap<String, PayRequest>();
    private static final Set<String> fulfilled = new TreeSet<String>();

    AmazonPayCalls(Activity activity) {
        AmazonPayCalls.activity = activity;
        PurchasingService.registerListener(activity.getApplicationContext(), this);
    }

    static void resume() {
        PurchasingService.getPurchaseUpdates();
    }

    void startPay(Activity activity, PayRequest request) {
        AmazonPayCalls.activity = activity;
        synchronized (requests) {
            requests.put(PurchasingService.purchase(request.productId), request);
        }
    }

    @Override
    public void onPurchaseResponse(String requestId, PurchasingService.Receipt receipt) {
        PayRequest request;
        synchronized (requests) {
            request = requests.remove(requestId);
        }
        if (receipt == null) {
            // A missing receipt is reported as a failure with the request's product id and payload
            // and with no order id.
            AppUtils.onChargeResult(activity, false, request.productId, request.payload, null);
        } else {
            fulfill(receipt, request.payload);
        }
    }

    @Override
    public void onPurchaseUpdates(List<PurchasingService.Receipt> receipts) {
        for (PurchasingService.Receipt receipt : receipts) {
            fulfill(receipt, null);
        }
    }

    private static void fulfill(PurchasingService.Receipt receipt, String payload) {
        if (!fulfilled.add(receipt.getReceiptId())) {
            return;
        }
        PurchasingService.notifyFulfillment(receipt.getReceiptId());
        AppUtils.onChargeResult(activity, true, receipt.getSku(), payload, receipt.getReceiptId());
    }
}
