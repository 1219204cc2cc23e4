/*
 * First half of a hand-off. The fetch runs wherever this Runnable runs, and
 * ServerAppInfoPostRunnable, posted to the handler, receives the result along with the dialog,
 * callback and activity. A null app info is forwarded as it is, so the posted runnable decides
 * what a failure means.
 */
package com.fendedex.model;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;

final class ResDownloadRunnable implements Runnable {
    private final transient Handler handler;
    private final transient ProgressDialog progressDialog;
    private final transient RecDownloadCallback callback;
    private final transient Activity activity;

    ResDownloadRunnable(final Handler handler, final ProgressDialog progressDialog, final RecDownloadCallback callback, final Activity activity) {
        this.handler = handler;
        this.progressDialog = progressDialog;
        this.callback = callback;
        this.activity = activity;
    }

    /**
     * Fetches app info on this thread, then posts the result through the handler so the dialog and
     * activity are handled on the handler's thread.
     */
    public final void run() {
        AppUtils.logger.info("serverAppinfo:start");
        final ServerAppInfo app = AppUtils.getServerAppInfo();
        AppUtils.logger.info("serverAppinfo:end");
        this.handler.post(new ServerAppInfoPostRunnable(app, this.progressDialog, this.callback, this.activity));
    }
}
