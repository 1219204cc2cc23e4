// Stand-in for Google Play in-app billing (the Play Store's billing service): there is no store here.
// A purchase flow answers "user cancelled" unless a test has called approveNextPurchase(); then the
// purchase comes back signed SHA1withRSA with the developer's Play key (the FendeDex server
// stand-in's key pair, whose public half is the app info's googleKey). Bought items stay owned
// until consumed. Answers come on the main thread, as from the Play Store, and stop on dispose().
package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fendedex.server.FendeDexServer;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PlayBilling {
    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;

    public interface PurchaseListener {
        void onPurchaseFinished(int response, Purchase purchase);
    }

    public interface PurchasesListener {
        void onPurchasesFound(List<Purchase> purchases);
    }

    public static final class Purchase {
        private final String orderId;
        private final String sku;
        private final String originalJson;
        private final String signature;

        Purchase(String orderId, String sku, String originalJson, String signature) {
            this.orderId = orderId;
            this.sku = sku;
            this.originalJson = originalJson;
            this.signature = signature;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getSku() {
            return sku;
        }

        public String getOriginalJson() {
            return originalJson;
        }

        public String getSignature() {
            return signature;
        }
    }

    private static final List<Purchase> owned = new ArrayList<>();
    private static boolean approveNext;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String packageName;
    private volatile boolean disposed;

    public PlayBilling(Context context) {
        packageName = context.getPackageName();
    }

    /** Test only: the next purchase flow is paid. */
    public static synchronized void approveNextPurchase() {
        approveNext = true;
    }

    public void launchPurchaseFlow(Activity activity, String sku, String developerPayload, final PurchaseListener listener) {
        final Purchase purchase;
        synchronized (PlayBilling.class) {
            if (!approveNext) {
                purchase = null;
            } else {
                approveNext = false;
                JsonObject jo = new JsonObject();
                jo.addProperty("orderId", "GPA." + UUID.randomUUID());
                jo.addProperty("packageName", packageName);
                jo.addProperty("productId", sku);
                jo.addProperty("purchaseTime", System.currentTimeMillis());
                jo.addProperty("purchaseState", 0);
                jo.addProperty("developerPayload", developerPayload);
                jo.addProperty("purchaseToken", UUID.randomUUID().toString());
                String json = jo.toString();
                purchase = new Purchase(jo.get("orderId").getAsString(), sku, json, FendeDexServer.sign(json));
                owned.add(purchase);
            }
        }
        post(new Runnable() {
            public void run() {
                listener.onPurchaseFinished(purchase == null ? RESULT_USER_CANCELED : RESULT_OK, purchase);
            }
        });
    }

    /** Answers with the items bought and not yet consumed at the time of the call. */
    public void queryPurchases(final PurchasesListener listener) {
        final List<Purchase> found;
        synchronized (PlayBilling.class) {
            found = new ArrayList<>(owned);
        }
        post(new Runnable() {
            public void run() {
                listener.onPurchasesFound(found);
            }
        });
    }

    public void consume(Purchase purchase) {
        synchronized (PlayBilling.class) {
            owned.remove(purchase);
        }
    }

    public void dispose() {
        disposed = true;
    }

    private void post(final Runnable answer) {
        handler.post(new Runnable() {
            public void run() {
                if (!disposed) {
                    answer.run();
                }
            }
        });
    }
}
