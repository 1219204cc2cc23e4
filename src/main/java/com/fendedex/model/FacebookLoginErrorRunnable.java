/*
 * Has the same effect as the cancel case: false and an empty Bundle go to loginCallback, then the
 * same failure string is shown. A caller cannot tell an error from a cancel on this path.
 */
package com.fendedex.model;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.fendedex.sdk.r.R;

/**
 * Reports a Facebook login error on the UI thread, with an empty bundle and a long toast.
 */
final class FacebookLoginErrorRunnable implements Runnable
{
  private final Activity activity;
  
  FacebookLoginErrorRunnable(final Activity activity) {
    this.activity = activity;
  }
  
  public final void run() {
    AppUtils.loginCallback.callback(false, new Bundle());
    Toast.makeText(this.activity, R.string.CODE_FB_LOGIN_FAIL, Toast.LENGTH_LONG).show();
  }
}
