/*
 * Passes the Google API client to a callback on whichever thread runs this task, and fetches the
 * client at run time.
 */
package com.fendedex.model;

final class ApiClientRunnable implements Runnable {
    private final transient ArgCallback argCallback;

    ApiClientRunnable(final ArgCallback callback) {
        this.argCallback = callback;
    }

    /**
     * Hands the current Google API client straight to the callback.
     */
    public final void run() {
        this.argCallback.callback(AppUtils.googleCalls.getApiClient());
    }
}
