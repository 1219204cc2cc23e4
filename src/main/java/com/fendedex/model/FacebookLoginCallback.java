/*
 * Receives the outcome of the Facebook SDK login. Cancel and error are logged and handed to
 * runnables that run on the activity's UI thread. Success starts the next steps: loading the Graph
 * user (answered by FacebookMeCallback) and loading the friend list with the shared array
 * callback.
 */
package com.fendedex.model;

import android.app.Activity;

import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

/**
 * Handles the Facebook login result. Failures go to the UI thread because they show a toast.
 */
final class FacebookLoginCallback implements FacebookCalls.LoginCallback
{
  private final Activity activity;
  
  FacebookLoginCallback(final Activity activity) {
    this.activity = activity;
  }
  
  public final void onCancel() {
    AppUtils.logger.info("facebook onCancel");
    this.activity.runOnUiThread(new FacebookLoginCancelRunnable(this.activity));
  }
  
  public final void onError(final FacebookException e) {
    AppUtils.logger.warn("facebook Exception", e);
    this.activity.runOnUiThread(new FacebookLoginErrorRunnable(this.activity));
  }
  
  /**
   * Success does not call loginCallback here; the flow continues through loadFacebookMe and
   * the friend load.
   */
  public final void onSuccess(final Object o) {
    // The cast expects the SDK to pass a LoginResult; any other object throws ClassCastException
    // here.
    final LoginResult loginResult = (LoginResult)o;
    AppUtils.logger.info("facebook result:{}", loginResult);
    AppUtils.loadFacebookMe();
    AppUtils.facebookCalls.loadFriend(AppUtils.getGraphArrayCallback());
  }
}
