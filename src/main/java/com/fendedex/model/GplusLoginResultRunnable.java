/*
 * Handles the server's reply to a Google login on the UI thread, reporting it once through
 * AppUtils.loginCallback. Failure toasts go to the activity reached through owner.owner. Code 1000
 * is success: the data's unid goes to setAppsFlyerUserId, its optional location is saved, and its
 * fields fill the bundle before the callback fires with true. After that,
 * googleCalls.uploadFriends is started. A null reply, a missing code, any other code and any
 * exception all report false with a toast.
 */
package com.fendedex.model;

import android.os.Bundle;
import android.widget.Toast;

import com.fendedex.sdk.r.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class GplusLoginResultRunnable implements Runnable {
    private GplusLoginRunnable owner;
    private final transient JsonObject result;

    GplusLoginResultRunnable(final GplusLoginRunnable owner, final JsonObject result) {
        this.owner = owner;
        this.result = result;
    }

    public final void run() {
        final Bundle bundle = new Bundle();
        try {
            if (this.result == null) {
                AppUtils.loginCallback.callback(false, bundle);
                // The activity is reached through GplusLoginRunnable's package-private owner
                // field.
                Toast.makeText(this.owner.owner.activity, R.string.network_fail, Toast.LENGTH_LONG).show();
                return;
            } else if (!this.result.has("code")) {
                AppUtils.loginCallback.callback(false, bundle);
                Toast.makeText(this.owner.owner.activity, R.string.network_fail, Toast.LENGTH_LONG).show();
                return;
            } else if (this.result.has("code") && this.result.get("code").getAsInt() == 1000) {
                final JsonObject data = this.result.get("data").getAsJsonObject();
                AppUtils.setAppsFlyerUserId(data.get("unid").getAsString());
                // With no location in the data, saveLocation receives null.
                AppUtils.saveLocation(data.has("location") ? data.get("location").getAsString() : null);
                // copy every field except the password into the bundle
                for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
                    // The check ignores case, so any spelling of "pwd" is dropped. A non-primitive
                    // value makes getAsString throw and ends in the catch.
                    if (!entry.getKey().equalsIgnoreCase("pwd")) {
                        bundle.putString(entry.getKey(), entry.getValue().getAsString());
                    }
                }
                AppUtils.loginCallback.callback(true, bundle);
                // The friend upload starts only after the caller has been told of success, and it
                // runs on no other path.
                AppUtils.googleCalls.uploadFriends();
                return;
            } else if (!this.result.has("codeValue")) {
                AppUtils.loginCallback.callback(false, bundle);
                Toast.makeText(this.owner.owner.activity, R.string.unknown_fail, Toast.LENGTH_LONG).show();
                return;
            } else {
                AppUtils.loginCallback.callback(false, bundle);
                // The message is the findCodeString text followed by the code in parentheses, e.g.
                // "<text>(2003)".
                Toast.makeText(this.owner.owner.activity, AppUtils.findCodeString(this.result.get("codeValue").getAsString()) + "(" + this.result.get("code").getAsInt() + ")", Toast.LENGTH_LONG).show();
                return;
            }
        } catch (Exception e) {
            // The callback is still invoked, possibly with fields copied before the exception.
            AppUtils.loginCallback.callback(false, bundle);
            AppUtils.logger.warn("Exception", e);
            Toast.makeText(this.owner.owner.activity, R.string.unknown_fail, Toast.LENGTH_LONG).show();
        }
    }
}
