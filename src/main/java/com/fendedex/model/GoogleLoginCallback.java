/*
 * Answers GoogleCalls.connect for the login. A null account posts GplusLoginErrorRunnable to the
 * activity's UI thread. A real account is first saved as JSON under google_plus_account_save, then
 * GplusLoginRunnable signs in on the executor.
 */
package com.fendedex.model;

import android.app.Activity;

/**
 * Google login: an account is saved for the silent login and signs in on the server; no account
 * fails the login.
 */
final class GoogleLoginCallback extends AppUtils.GoogleLoginHandler implements GoogleCalls.GoogleAccountCallback {
    GoogleLoginCallback(final Activity activity) {
        this.activity = activity;
    }

    public final void postGoogleAccount(final GoogleCalls.GoogleAccount account) {
        if (account == null) {
            this.activity.runOnUiThread(new GplusLoginErrorRunnable(this));
        } else {
            AppUtils.savePref("google_plus_account_save", account.toString());
            AppUtils.getExecutor().execute(new GplusLoginRunnable(this, account));
        }
    }
}
