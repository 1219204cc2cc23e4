/*
 * Logs in with the guest code through a blocking server call and turns the reply into a
 * LoginCallback result. On success it first registers the returned unid as the user id and saves
 * the location, then hands every non-password field to the callback as strings. Every other
 * outcome ends in one failure callback; the reason is only logged.
 */
package com.fendedex.model;

import android.os.Bundle;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class LoginRunnable implements Runnable {
    private final transient String guestCode;
    private final transient LoginCallback loginCallback;

    LoginRunnable(final String guestCode, final LoginCallback callback) {
        this.guestCode = guestCode;
        this.loginCallback = callback;
    }

    public final void run() {
        final JsonObject result = ServerApi.login(this.guestCode);
        // A response with no "code" field is treated as a network failure.
        if (!result.has("code"))
            AppUtils.logger.warn("network_fail");
        else {
            // Only code 1000 is success. Every data field except pwd (any case) is copied with
            // getAsString, so data values are expected to be primitives.
            if (result.has("code") && result.get("code").getAsInt() == 1000) {
                final JsonObject data = result.get("data").getAsJsonObject();
                // unid is required in data. location is optional, and a missing one is saved as
                // null.
                AppUtils.setAppsFlyerUserId(data.get("unid").getAsString());
                AppUtils.saveLocation(data.has("location") ? data.get("location").getAsString() : null);
                final Bundle bundle = new Bundle();
                // copy every field except the password into the bundle
                for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
                    if (!entry.getKey().equalsIgnoreCase("pwd")) {
                        bundle.putString(entry.getKey(), entry.getValue().getAsString());
                    }
                }
                this.loginCallback.callback(true, bundle);
                return;
            }
            // When present, codeValue is logged with the numeric code; for example, codeValue X
            // with code 7 logs as "X(7)".
            if (!result.has("codeValue")) {
                AppUtils.logger.warn("unknown_fail");
            } else {
                AppUtils.logger.warn(result.get("codeValue").getAsString() + "(" + result.get("code").getAsInt() + ")");
            }
        }
        // Every non-success path ends here with a failed callback and a null bundle.
        this.loginCallback.callback(false, null);
    }
}
