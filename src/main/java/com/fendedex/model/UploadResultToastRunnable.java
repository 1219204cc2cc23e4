/*
 * Final step of a non-silent upload. UploadRunnable builds it with the result message and posts
 * it; it shows a long toast and cancels the progress dialog, both view work for the main thread.
 */
package com.fendedex.model;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

final class UploadResultToastRunnable implements Runnable {
    private final transient Activity activity;
    private final transient String message;
    private final transient ProgressDialog progressDialog;

    UploadResultToastRunnable(final Activity activity, final String message, final ProgressDialog progressDialog) {
        this.activity = activity;
        this.message = message;
        this.progressDialog = progressDialog;
    }

    /**
     * Shows the upload result and closes the dialog. The caller posts it to the UI thread.
     */
    public final void run() {
        Toast.makeText(this.activity, this.message, Toast.LENGTH_LONG).show();
        this.progressDialog.cancel();
    }
}
