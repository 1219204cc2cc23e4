/*
 * Wraps a long toast saying the advertising ID could not be loaded, so it can be posted to run
 * later on the given activity.
 */
package com.fendedex.model;

import android.app.Activity;
import android.widget.Toast;

final class AdvertisingIdFailRunnable implements Runnable {
    private final transient Activity activity;

    AdvertisingIdFailRunnable(final Activity activity) {
        this.activity = activity;
    }

    public final void run() {
        Toast.makeText(this.activity, "can not load AdvertisingId !", Toast.LENGTH_LONG).show();
    }
}
