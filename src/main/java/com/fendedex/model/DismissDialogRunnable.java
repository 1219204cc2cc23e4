/*
 * Cancels the progress dialog only if it is still showing, so running this after the dialog has
 * closed does nothing.
 */
package com.fendedex.model;

import android.app.ProgressDialog;

final class DismissDialogRunnable implements Runnable {
    private final transient ProgressDialog progressDialog;

    DismissDialogRunnable(final ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    public final void run() {
        if (this.progressDialog.isShowing()) {
            this.progressDialog.cancel();
        }
    }
}
