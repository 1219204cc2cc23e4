/*
 * Login callback that only writes the status and bundle to the info log and does nothing else.
 */
package com.fendedex.model;

import android.os.Bundle;

final class LogLoginCallback implements LoginCallback {
    public final void callback(final boolean status, final Bundle bundle) {
        AppUtils.logger.info("login status:{} bundle:{}", status, bundle);
    }
}
