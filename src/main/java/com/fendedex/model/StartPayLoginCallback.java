/*
 * Login callback that resumes a pending purchase. On a successful login it starts payment for the
 * stored pay id and extra through AppUtils.startPay. On failure it reports a failed charge for the
 * same ids, if a charge listener is registered.
 */
package com.fendedex.model;

import android.app.Activity;
import android.os.Bundle;

final class StartPayLoginCallback implements LoginCallback {
    private final transient Activity activity;
    private final transient String payId;
    private final transient String extra;

    StartPayLoginCallback(final Activity activity, final String payId, final String extra) {
        this.activity = activity;
        this.payId = payId;
        this.extra = extra;
    }

    public final void callback(final boolean status, final Bundle bundle) {
        if (status) {
            AppUtils.startPay(this.activity, this.payId, this.extra);
        } else {
            // No charge listener may be set, and then the failure is dropped without any report.
            if (AppUtils.chargeCallback != null) {
                AppUtils.chargeCallback.onChargeResult(false, this.payId, this.extra, null);
            }
        }
    }
}
