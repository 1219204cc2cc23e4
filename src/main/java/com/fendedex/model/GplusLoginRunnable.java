/*
 * Background half of the Google login. It sends the account's id, display name and email, plus the
 * guest uid, to ServerApi.googleLogin. The reply is handed to GplusLoginResultRunnable on the
 * owner activity's UI thread. A thrown exception instead posts GplusLoginErrorRunnable.
 */
package com.fendedex.model;

import com.google.gson.JsonObject;

final class GplusLoginRunnable implements Runnable {
    /**
     * Package-private because GplusLoginResultRunnable reads owner.activity through this field.
     */
    final AppUtils.GoogleLoginHandler owner;
    private final transient GoogleCalls.GoogleAccount account;

    GplusLoginRunnable(final AppUtils.GoogleLoginHandler owner, final GoogleCalls.GoogleAccount account) {
        this.owner = owner;
        this.account = account;
    }

    public final void run() {
        try {
            final JsonObject result = ServerApi.googleLogin(this.account.getId(), this.account.getDisplayName(), this.account.getEmail(), AppUtils.getGuestUid());
            this.owner.activity.runOnUiThread(new GplusLoginResultRunnable(this, result));
        } catch (Exception e) {
            AppUtils.logger.warn("Exception", e);
            this.owner.activity.runOnUiThread(new GplusLoginErrorRunnable(this.owner));
        }
    }
}
