/*
 * Blocking cdkey redemption for a worker thread: it calls ServerApi.useCdkey with
 * AppUtils.getUnid() and turns the server code into display text for the callback.
 */
package com.fendedex.model;

import com.fendedex.sdk.r.R;
import com.google.gson.JsonObject;

/**
 * Redeems a cdkey and always answers through cdkeyCallback on this thread.
 */
final class CdKeyRunnable implements Runnable
{
  private final String cdkey;
  private final CdkeyCallback cdkeyCallback;
  
  CdKeyRunnable(final String cdkey, final CdkeyCallback cdkeyCallback) {
    this.cdkey = cdkey;
    this.cdkeyCallback = cdkeyCallback;
  }
  
  public final void run() {
    // The call blocks until ServerApi returns, and every path below ends in exactly one callback.
    final JsonObject jsonUseKey = ServerApi.useCdkey(AppUtils.getUnid(), this.cdkey);
    // A null response, or one without "code", is treated as a network error.
    if (jsonUseKey == null || !jsonUseKey.has("code")) {
      // The network-error text comes from the resources of AppUtils.context, so that context must
      // be set before this runs.
      this.cdkeyCallback.cdkeyCallback(false, null, AppUtils.context.getResources().getString(R.string.CODE_CDKEY_NETWORK_ERROR));
    }
    else if (jsonUseKey.get("code").getAsInt() == 1000) {
      // On success the "data" string is passed on and the error text is null.
      this.cdkeyCallback.cdkeyCallback(true, jsonUseKey.get("data").getAsString(), null);
    }
    else {
      // Other codes map "codeValue" to a message; without "codeValue" the FAIL message is given.
      this.cdkeyCallback.cdkeyCallback(false, null, AppUtils.findCodeString(jsonUseKey.has("codeValue") ? jsonUseKey.get("codeValue").getAsString() : "FAIL"));
    }
  }
}
