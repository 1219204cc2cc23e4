// Stand-in for the Amazon In-App Purchasing API (the Amazon Appstore's purchasing service): there is
// no store here. A purchase answers "not bought" unless a test has called approveNextPurchase(); a
// bought receipt stays unfulfilled, and comes back through getPurchaseUpdates, until
// notifyFulfillment. Answers come on the main thread.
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

    public static final class Receipt {
        private final String receiptId;
        private final String sku;

        Receipt(String receiptId, String sku) {
            this.receiptId = receiptId;
            this.sku = sku;
        }

        public String getReceiptId() {
            return receiptId;
        }

        public String getSku() {
            return sku;
        }
    }

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final List<Receipt> unfulfilled = new ArrayList<>();
    private static Listener listener;
    private static boolean approveNext;

    private PurchasingService() {
    }

    /** Test only: the next purchase is bought. */
    public static synchronized void approveNextPurchase() {
        approveNext = true;
    }

    public static synchronized void registerListener(Context context, Listener l) {
        listener = l;
    }

    public static synchronized String purchase(String sku) {
        final String requestId = UUID.randomUUID().toString();
        final Receipt receipt = approveNext ? new Receipt(UUID.randomUUID().toString(), sku) : null;
        approveNext = false;
        if (receipt != null) {
            unfulfilled.add(receipt);
        }
        final Listener l = listener;
        handler.post(new Runnable() {
            public void run() {
                l.onPurchaseResponse(requestId, receipt);
            }
        });
        return requestId;
    }

    public static synchronized void getPurchaseUpdates() {
        final List<Receipt> found = new ArrayList<>(unfulfilled);
        final Listener l = listener;
        handler.post(new Runnable() {
            public void run() {
                l.onPurchaseUpdates(found);
            }
        });
    }

    public static synchronized void notifyFulfillment(String receiptId) {
        for (Receipt r : unfulfilled) {
            if (r.getReceiptId().equals(receiptId)) {
                unfulfilled.remove(r);
                return;
            }
        }
    }
}
