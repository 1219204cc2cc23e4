/*
 * Last step of the Facebook server login, run on the UI thread. It reads the server's JSON reply.
 * On success it reports the user's fields in a Bundle; on failure it shows a toast whose text
 * depends on what the reply lacks.
 */
package com.fendedex.model;

import android.os.Bundle;
import android.widget.Toast;

import com.fendedex.sdk.r.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Runs on the UI thread and turns the server login response into exactly one loginCallback call.
 */
final class FacebookServerResultRunnable implements Runnable
{
  private final JsonObject jsonResult;
  
  FacebookServerResultRunnable(final JsonObject jsonResult) {
    this.jsonResult = jsonResult;
  }
  
  public final void run() {
    // One Bundle serves every path. It is passed empty on failure, or partly filled if copying the
    // fields throws partway through.
    final Bundle bundle = new Bundle();
    try {
      // A null response or a missing "code" counts as a network failure.
      if (this.jsonResult == null) {
        AppUtils.loginCallback.callback(false, bundle);
        Toast.makeText(AppUtils.currentActivity, R.string.network_fail, Toast.LENGTH_LONG).show();
        return;
      }
      if (!this.jsonResult.has("code")) {
        AppUtils.loginCallback.callback(false, bundle);
        Toast.makeText(AppUtils.currentActivity, R.string.network_fail, Toast.LENGTH_LONG).show();
        return;
      }
      // Only code 1000 counts as success. Any other number, such as 1003, falls through to the
      // codeValue lookup below.
      if (this.jsonResult.has("code") && this.jsonResult.get("code").getAsInt() == 1000) {
        // A success reply with no "data" object, or data with no "unid", throws here and ends in
        // the catch as an unknown failure.
        final JsonObject user = this.jsonResult.get("data").getAsJsonObject();
        // The AppsFlyer id and location are set before the user fields are copied.
        AppUtils.setAppsFlyerUserId(user.get("unid").getAsString());
        // A missing location is saved as null rather than being skipped.
        AppUtils.saveLocation(user.has("location") ? user.get("location").getAsString() : null);
        for (final Map.Entry<String, JsonElement> entry : user.entrySet()) {
          // The "pwd" field is left out in any letter case.
          if (!entry.getKey().equalsIgnoreCase("pwd")) {
            // Each value must be a primitive (or an array of one); an object, another array or JSON
            // null throws and lands in the catch as a failure.
            bundle.putString(entry.getKey(), entry.getValue().getAsString());
          }
        }
        // Reached only after every field except pwd has been copied.
        AppUtils.loginCallback.callback(true, bundle);
        return;
      }
      // If there is no "codeValue", no server message can be looked up.
      if (!this.jsonResult.has("codeValue")) {
        AppUtils.loginCallback.callback(false, bundle);
        Toast.makeText(AppUtils.currentActivity, R.string.unknown_fail, Toast.LENGTH_LONG).show();
        return;
      }
      AppUtils.loginCallback.callback(false, bundle);
      // The message shows the code in brackets, e.g. "text(1003)".
      Toast.makeText(AppUtils.currentActivity, AppUtils.findCodeString(this.jsonResult.get("codeValue").getAsString()) + "(" + this.jsonResult.get("code").getAsInt() + ")", Toast.LENGTH_LONG).show();
    }
    catch (Exception e) {
    	AppUtils.loginCallback.callback(false, bundle);
        AppUtils.logger.warn("Exception", e);
        Toast.makeText(AppUtils.currentActivity, R.string.unknown_fail, Toast.LENGTH_LONG).show();
    }
  }
}
