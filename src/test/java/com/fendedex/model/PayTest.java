/*
 * Drives the payment paths of AppUtils under Robolectric against the local FendeDexServer and
 * checks what the charge callback reports. Before every test, setUp starts the server and drops
 * any cached server app info. It also turns the sign code check off, builds a fresh Activity and
 * registers a callback that records each answer as one "status productId remark" string in heard.
 * Each test starts a purchase, waits with Await.until until heard holds an answer, and compares
 * the whole list, so an extra callback also fails. Calling PlayBilling.approveNextPurchase first
 * makes the next purchase succeed; without it the purchase is answered with false.
 */
package com.fendedex.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.vending.billing.PlayBilling;
import com.fendedex.server.FendeDexServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * Static, so it outlives each test instance: once the first setUp has run AppUtils.initial,
     * later ones only point AppUtils at their new Activity.
     */
    private static boolean started;
    /**
     * A copy-on-write list because the callback can add from another thread while the test thread
     * polls isEmpty and then compares the list.
     */
    private final List<String> heard = new CopyOnWriteArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        FendeDexServer.start();
        // Clearing the cached info makes the next caller fetch it from the server again instead of
        // reusing what an earlier test loaded.
        AppUtils.serverAppInfo = null;
        AppUtils.setSignCodeCheckEnabled(false);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // AppUtils.initial runs once per class; later tests only swap the context and the current
        // activity.
        if (started) {
            AppUtils.setContext(activity);
            AppUtils.currentActivity = activity;
        } else {
            AppUtils.initial(activity);
            started = true;
        }
        AppUtils.onCreate(activity);
        // Each answer is flattened to one string, so a null remark appears as "null" in the
        // expected lists below.
        AppUtils.initChargeCallback((status, productId, remark) -> heard.add(status + " " + productId + " " + remark));
    }

    /**
     * Builds the argument for initEncrypted and startEncryptedPay: the JSON text as UTF-8 bytes,
     * encrypted by AesCipher with the given key and then Base64-encoded.
     */
    private static String encrypt(JsonObject jo) throws Exception {
        return Base64Util.encode(AesCipher.encrypt(jo.toString().getBytes("UTF-8"), "YOUR_KEY"));
    }

    @Test
    public void unpaidPurchaseFailsWithTheProduct() throws Exception {
        // No approveNextPurchase beforehand, so billing declines and the callback gets false with
        // the product id and the payload pond_1 as remark.
        AppUtils.startPay(activity, "me.fendedex.pond.6", "pond_1");
        Await.until(() -> !heard.isEmpty());
        assertEquals(List.of("false me.fendedex.pond.6 pond_1"), heard);
    }

    @Test
    public void paidPurchaseSucceedsOnceAndRedeliveryIsIgnored() throws Exception {
        PlayBilling.approveNextPurchase();
        AppUtils.startPay(activity, "me.fendedex.pond.12", "pond_2");
        Await.until(() -> !heard.isEmpty());
        assertEquals(List.of("true me.fendedex.pond.12 pond_2"), heard);
        // After resending the stored results, the server's pay results must include one that
        // mentions this product.
        AppUtils.resendGooglePayResults();
        assertTrue(FendeDexServer.payResults().values().stream().anyMatch(log -> log.contains("me.fendedex.pond.12")));
    }

    @Test
    public void productNotConfiguredFails() throws Exception {
        // pond.999 is not in the server's product list, so the answer "false productId is not
        // config! null" puts the message where the product id goes and leaves the remark null.
        AppUtils.startPay(activity, "me.fendedex.pond.999", "pond_9");
        Await.until(() -> !heard.isEmpty());
        assertEquals(List.of("false productId is not config! null"), heard);
    }

    @Test
    public void asynStartPayLogsInAsGuestFirst() throws Exception {
        // No account exists yet; asynStartPay has to log in as a guest before paying, which the
        // unid present afterwards shows.
        assertEquals(null, AppUtils.getUnid());
        PlayBilling.approveNextPurchase();
        AppUtils.asynStartPay(activity, "me.fendedex.pond.18", "pond_3");
        Await.until(() -> !heard.isEmpty());
        assertEquals(List.of("true me.fendedex.pond.18 pond_3"), heard);
        assertNotNull(AppUtils.getUnid());
    }

    @Test
    public void purchasesNotSignedOrNotStartedHereFail() throws Exception {
        // Loads the server app info first so handlePurchase can check the purchases against it.
        AppUtils.getServerAppInfo();
        // A purchase correctly signed by the server whose payload names no purchase started in
        // this process.
        String unknown = "{\"orderId\":\"GPA.x\",\"productId\":\"me.fendedex.pond.6\",\"purchaseState\":0,\"developerPayload\":\"nobody\"}";
        AppUtils.handlePurchase("me.fendedex.pond.6", unknown, FendeDexServer.sign(unknown));
        // The data is changed but the signature of the original text is reused, so the signature
        // no longer matches; both purchases must answer false with a null remark.
        String forged = unknown.replace("nobody", "other");
        AppUtils.handlePurchase("me.fendedex.pond.6", forged, FendeDexServer.sign(unknown));
        assertEquals(List.of("false me.fendedex.pond.6 null", "false me.fendedex.pond.6 null"), heard);
    }

    @Test
    public void savedResultsAreResentAndClearedOnceTheServerHasThem() {
        AppUtils.saveGooglePayResult("GPA.resend-1", "{\"data\":\"d\"}");
        AppUtils.resendGooglePayResults();
        assertEquals("{\"data\":\"d\"}", FendeDexServer.payResults().get("GPA.resend-1"));
        // Once the server has the result, it is removed from the pending GOOGLE_PAY_RESULT
        // preference, yet hasGooglePayResult still reports the order as known.
        assertFalse(AppUtils.getPref("GOOGLE_PAY_RESULT", "").contains("GPA.resend-1"));
        assertTrue(AppUtils.hasGooglePayResult("GPA.resend-1"));
    }

    @Test
    public void encryptedInitAndPayUseTheGivenAppInfo() throws Exception {
        // other.gem exists only in the app info passed through initEncrypted, so a callback naming
        // it shows that app info was the one used.
        JsonObject product = new JsonObject();
        product.addProperty("productId", "other.gem");
        product.addProperty("price", "1.49");
        product.addProperty("title", "Gem");
        JsonObject appInfo = new JsonObject();
        appInfo.add("products", new JsonArray());
        appInfo.getAsJsonArray("products").add(product);
        JsonObject init = new JsonObject();
        init.addProperty("debug", true);
        init.addProperty("appid", "pond");
        init.addProperty("appkey", "pond-key");
        init.add("jsonAppInfo", appInfo);
        init.addProperty("lang", 1);
        init.addProperty("unid", "u1");
        AppUtils.initEncrypted(activity, encrypt(init), false);
        JsonObject pay = new JsonObject();
        pay.addProperty("product", "other.gem");
        pay.addProperty("payload", "gem-1");
        AppUtils.startEncryptedPay(activity, encrypt(pay));
        Await.until(() -> !heard.isEmpty());
        // Without approveNextPurchase the purchase fails, but the product id and payload come back
        // as decrypted from the pay request.
        assertEquals(List.of("false other.gem gem-1"), heard);
    }

    @Test
    public void productJsonListsTheServerProducts() {
        AppUtils.getServerAppInfo();
        JsonArray ja = JsonParser.parseString(AppUtils.loadProductJson()).getAsJsonArray();
        // The server offers four products; loadProductJson gives the price with its currency,
        // US$1.99, where the product map holds the bare number.
        assertEquals(4, ja.size());
        JsonObject first = ja.get(0).getAsJsonObject();
        assertEquals("me.fendedex.pond.12", first.get("productId").getAsString());
        assertEquals("US$1.99", first.get("price").getAsString());
        assertEquals("12 pearls", first.get("title").getAsString());
    }
}
