/*
 * Wraps a long toast that shows the given advertising ID on the given activity, so it can be
 * posted to run later.
 */
package com.fendedex.model;

import android.app.Activity;
import android.widget.Toast;

final class AdvertisingIdToastRunnable implements Runnable {
    private final transient Activity activity;
    private final transient String advertisingId;

    AdvertisingIdToastRunnable(final Activity activity, final String advertisingId) {
        this.activity = activity;
        this.advertisingId = advertisingId;
    }

    public final void run() {
        // String concatenation shows a null ID as "AdvertisingId:null" rather than failing.
        Toast.makeText(this.activity, "AdvertisingId:" + this.advertisingId, Toast.LENGTH_LONG).show();
    }
}
