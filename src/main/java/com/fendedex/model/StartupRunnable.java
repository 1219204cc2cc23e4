/*
 * Reads the advertising id at startup, logs it, and posts a toast runnable to the UI thread: a
 * failure toast when the id is missing or invalid, or the id itself in debug mode.
 * getAdvertisingIdInfo blocks and may not be called on the main thread, so run belongs on a worker
 * thread. For that reason it touches the activity only through runOnUiThread.
 */
package com.fendedex.model;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

final class StartupRunnable implements Runnable {
    private final transient Activity activity;

    StartupRunnable(final Activity activity) {
        this.activity = activity;
    }

    public final void run() {
        String advertisingId = null;
        // An Exception leaves the id null and leads to the failure toast. An Error posts its own
        // runnable, then is rethrown.
        try {
            advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(this.activity).getId();
        } catch (Exception e) {
            AppUtils.logger.warn("Exception", e);
        } catch (Error error) {
            AppUtils.logger.error("error", error);
            this.activity.runOnUiThread(new AdvertisingIdFailRunnable(this.activity));
            throw error;
        }
        Log.i("fendedex", "AdvertisingId:" + advertisingId);
        AppUtils.logger.info("AdvertisingId:{}", advertisingId);
        // An invalid id always gets the failure toast; a valid id is shown only in debug mode.
        if (!TextChecks.isValid(advertisingId)) {
            this.activity.runOnUiThread(new AdvertisingIdFailRunnable(this.activity));
        } else if (AppUtils.debugable) {
            this.activity.runOnUiThread(new AdvertisingIdToastRunnable(this.activity, advertisingId));
        }
    }
}
