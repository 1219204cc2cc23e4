/*
 * Third step of the Facebook login, run on the executor. It sends the Graph user's id and name,
 * plus the current access token, to the server. It then posts one runnable to the current
 * activity's UI thread: FacebookServerResultRunnable with the reply, or FacebookServerFailRunnable
 * if anything before the post throws.
 */
package com.fendedex.model;

import com.facebook.AccessToken;
import com.google.gson.JsonObject;

import org.json.JSONObject;

/**
 * Runs the server login off the UI thread and posts the result back to it.
 */
final class FacebookServerLoginRunnable implements Runnable
{
  private final JSONObject userObject;
  
  FacebookServerLoginRunnable(final JSONObject userObject) {
    this.userObject = userObject;
  }
  
  public final void run() {
	  JsonObject jsonResult;
    try {
      if (AppUtils.logger.isDebugEnabled()) {
        AppUtils.logger.debug("$Runnable.run() - start");
      }
      // A missing "id" or "name", or no current access token, throws and is reported as a login
      // failure.
      jsonResult = ServerApi.facebookLogin(this.userObject.getString("id"), this.userObject.getString("name"), AccessToken.getCurrentAccessToken().getToken());
      // A null reply is still posted to the result runnable, which treats it as a network failure.
      AppUtils.currentActivity.runOnUiThread(new FacebookServerResultRunnable(jsonResult));
      if (AppUtils.logger.isDebugEnabled()) {
        AppUtils.logger.debug("$Runnable.run() - end");
      }
    }
    catch (Exception e) {
      AppUtils.logger.warn("Exception", e);
      AppUtils.currentActivity.runOnUiThread(new FacebookServerFailRunnable());
    }
  }
}
