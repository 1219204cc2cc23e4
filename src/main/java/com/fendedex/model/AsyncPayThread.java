/*
 * Starts a payment on a new thread by first running a guest login, handing the activity, pay id
 * and extra to StartPayLoginCallback; use start, since calling run directly logs in on the
 * caller's thread.
 */
package com.fendedex.model;

import android.app.Activity;

/**
 * Runs login off the calling thread; payment is started only from the login callback.
 */
final class AsyncPayThread extends Thread {
    private final transient Activity activity;
    private final transient String payId;
    private final transient String extra;

    AsyncPayThread(final Activity activity, final String payId, final String extra) {
        this.activity = activity;
        this.payId = payId;
        this.extra = extra;
    }

    @Override public final void run() {
        AppUtils.guestLogin(new StartPayLoginCallback(this.activity, this.payId, this.extra));
    }
}
