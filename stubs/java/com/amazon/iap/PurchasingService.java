// Stand-in for the Amazon In-App Purchasing API (the Amazon Appstore's purchasing service): there is
// no store here, so nothing is bought: a purchase answers "not bought" and there are no receipts to
// hand back or fulfill. Answers come on the main thread.
package com.amazon.iap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class PurchasingService {
    public interface Listener {
        void onPurchaseResponse(String requestId, Receipt receipt);

        void onPurchaseUpdates(List<Receipt> receipts);
    }

    public interface Receipt {
        String getReceiptId();

        String getSku();
    }

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static Listener listener;

    private PurchasingService() {
    }

    public static synchronized void registerListener(Context context, Listener l) {
        listener = l;
    }

    public static synchronized String purchase(String sku) {
        final String requestId = UUID.randomUUID().toString();
        final Listener l = listener;
        handler.post(new Runnable() {
            public void run() {
                l.onPurchaseResponse(requestId, null);
            }
        });
        return requestId;
    }

    public static synchronized void getPurchaseUpdates() {
        final Listener l = listener;
        handler.post(new Runnable() {
            public void run() {
                l.onPurchaseUpdates(new ArrayList<Receipt>());
            }
        });
    }

    /**
     * Does nothing here, where the Amazon Appstore marks the receipt fulfilled; with no receipts
     * there is none to mark.
     */
    public static void notifyFulfillment(String receiptId) {
    }
}
