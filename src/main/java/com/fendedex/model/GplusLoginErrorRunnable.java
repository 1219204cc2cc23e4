/*
 * Holds an AppUtils.GoogleLoginHandler only to borrow its activity as the toast context. The
 * failure goes to the global AppUtils.loginCallback, which must be set before this runs.
 */
package com.fendedex.model;

import android.os.Bundle;
import android.widget.Toast;

import com.fendedex.sdk.r.R;

final class GplusLoginErrorRunnable implements Runnable {
    private AppUtils.GoogleLoginHandler owner;

    GplusLoginErrorRunnable(final AppUtils.GoogleLoginHandler owner) {
        this.owner = owner;
    }

    /**
     * Reports failed login with an empty bundle, then shows the Google Plus failure toast.
     */
    public final void run() {
        AppUtils.loginCallback.callback(false, new Bundle());
        Toast.makeText(this.owner.activity, R.string.CODE_GPLUS_LOGIN_FAIL, Toast.LENGTH_LONG).show();
    }
}
