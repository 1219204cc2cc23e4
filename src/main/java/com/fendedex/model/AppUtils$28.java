package com.fendedex.model;

import com.facebook.GraphRequest$GraphJSONObjectCallback;
import com.facebook.GraphResponse;

import org.json.JSONObject;

/**
 * Receives the Facebook Graph user.
 */
final class AppUtils$28 implements GraphRequest$GraphJSONObjectCallback
{
  public final void onCompleted(final JSONObject jsonObject, final GraphResponse graphResponse) {
    AppUtils.logger.info("facebook user:{}", jsonObject);
    if (jsonObject == null) {
      // A null user fails at once on the UI thread.
      AppUtils.currentActivity.runOnUiThread(new AppUtils$28$1());
    }
    else {
      // The network login runs on the executor, not on this callback's thread.
      AppUtils.getExecutor().execute(new AppUtils$28$2(jsonObject));
    }
  }
}
