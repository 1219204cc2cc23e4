/*
 * Continues a real-time connection once the Google account callback arrives. The start flag is a
 * shared AtomicBoolean, so the code that created this callback sees any false written here. On
 * success it closes the progress dialog, makes googleRtConnect the active connection and joins
 * through the connected API client; otherwise it closes the dialog and shows network_fail.
 */
package com.fendedex.model;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.fendedex.sdk.r.R;

import java.util.concurrent.atomic.AtomicBoolean;

final class RtConnectLoginCallback implements GoogleCalls.GoogleAccountCallback {
    private final transient AtomicBoolean startResult;
    private final transient ProgressDialog progressDialog;
    private final transient Activity activity;
    private final transient ClientConnCallback clientCallback;

    RtConnectLoginCallback(final AtomicBoolean startResult, final ProgressDialog progressDialog, final Activity activity, final ClientConnCallback callback) {
        this.startResult = startResult;
        this.progressDialog = progressDialog;
        this.activity = activity;
        this.clientCallback = callback;
    }

    public final void postGoogleAccount(final GoogleCalls.GoogleAccount account) {
        // The account is only logged; the decision below never reads it.
        AppUtils.logger.debug("postGoogleAccount() {}", account);
        try {
            // Continues only when the flag is set and the API client is connected; the Google
            // real-time connection then becomes the active one.
            if (this.startResult.get() && AppUtils.googleCalls.getApiClient().isConnected()) {
                AppUtils.logger.warn("login success and start");
                // The dialog is cancelled before the connection starts, so it is already closed if
                // startWithApiClient throws into the catch below.
                this.progressDialog.cancel();
                AppUtils.activeConnect = AppUtils.googleRtConnect;
                AppUtils.activeConnect.startWithApiClient(this.activity, this.clientCallback, AppUtils.googleCalls.getApiClient());
            } else {
                // A false flag is what lets ConnectCancelRunnable report the failure.
                this.startResult.set(false);
                AppUtils.logger.info("login fail and callback gac status:{} {}", AppUtils.googleCalls.getApiClient().isConnected(), AppUtils.googleCalls.getApiClient().isConnecting());
                this.progressDialog.cancel();
                Toast.makeText(this.activity, this.activity.getString(R.string.network_fail), Toast.LENGTH_LONG).show();
            }
        } catch (Throwable e) {
            // Any throwable, including one from startWithApiClient, marks the start as failed.
            this.startResult.set(false);
            AppUtils.logger.warn("Exception", e);
            // The failure callback is sent only if cancelling the dialog also throws.
            try {
                this.progressDialog.cancel();
            } catch (Throwable exc2) {
                AppUtils.logger.warn("Exception", exc2);
                this.clientCallback.connectCallback(false);
            }
        }
    }
}
