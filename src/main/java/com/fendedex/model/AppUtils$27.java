package com.fendedex.model;

import android.app.Activity;

import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

/**
 * Handles the Facebook login result. Failures go to the UI thread because they show a toast.
 */
final class AppUtils$27 implements FacebookCalls$LoginCallback
{
  private final Activity activity;
  
  AppUtils$27(final Activity activity) {
    this.activity = activity;
  }
  
  public final void onCancel() {
    AppUtils.logger.info("facebook onCancel");
    this.activity.runOnUiThread(new AppUtils$27$1(this.activity));
  }
  
  public final void onError(final FacebookException e) {
    AppUtils.logger.warn("facebook Exception", e);
    this.activity.runOnUiThread(new AppUtils$27$2(this.activity));
  }
  
  /**
   * Success does not call loginCallback here; the flow continues through afterFacebookLogin and
   * the friend load.
   */
  public final void onSuccess(final Object o) {
    final LoginResult loginResult = (LoginResult)o;
    AppUtils.logger.info("facebook result:{}", loginResult);
    AppUtils.afterFacebookLogin();
    AppUtils.facebookCalls.loadFriend(AppUtils.getGraphArrayCallback());
  }
}
