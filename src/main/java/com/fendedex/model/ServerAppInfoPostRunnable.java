/*
 * Finishes a fetch of server app info on the calling thread. It logs the result and cancels the
 * progress dialog. It then either reports failure to the RecDownloadCallback when no info arrived,
 * or opens DownloadActivity.
 */
package com.fendedex.model;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

final class ServerAppInfoPostRunnable implements Runnable {
    private final transient ServerAppInfo serverAppInfo;
    private final transient ProgressDialog progressDialog;
    private final transient RecDownloadCallback callback;
    private final transient Activity activity;

    ServerAppInfoPostRunnable(final ServerAppInfo serverAppInfo, final ProgressDialog progressDialog, final RecDownloadCallback callback, final Activity activity) {
        this.serverAppInfo = serverAppInfo;
        this.progressDialog = progressDialog;
        this.callback = callback;
        this.activity = activity;
    }

    public final void run() {
        AppUtils.logger.info("serverAppinfo:{}", this.serverAppInfo);
        // The dialog is cancelled before branching, so it closes on both outcomes.
        this.progressDialog.cancel();
        if (this.serverAppInfo == null) {
            AppUtils.logger.info("download ret 1");
            // Failure carries no payload, so the callback receives false and null.
            this.callback.receive(false, null);
        } else {
            // The info object is not put on this intent, and the callback is not invoked on this
            // path.
            final Intent intent = new Intent(this.activity, DownloadActivity.class);
            this.activity.startActivity(intent);
        }
    }
}
