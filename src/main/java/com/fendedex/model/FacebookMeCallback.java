/*
 * Second step of the Facebook login, run after the SDK login succeeds. The Graph user either fails
 * the login on the current activity's UI thread or is handed to FacebookServerLoginRunnable for
 * the server login.
 */
package com.fendedex.model;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

/**
 * Receives the Facebook Graph user.
 */
final class FacebookMeCallback implements GraphRequest.GraphJSONObjectCallback
{
  public final void onCompleted(final JSONObject jsonObject, final GraphResponse graphResponse) {
    AppUtils.logger.info("facebook user:{}", jsonObject);
    if (jsonObject == null) {
      // A null user fails at once on the UI thread.
      AppUtils.currentActivity.runOnUiThread(new FacebookMeFailRunnable());
    }
    else {
      // The network login runs on the executor, not on this callback's thread.
      AppUtils.getExecutor().execute(new FacebookServerLoginRunnable(jsonObject));
    }
  }
}
