/*
 * Uses the shared AppUtils.currentActivity rather than a passed activity, so that field must be
 * set when this runs. The failure reaches loginCallback before the toast is shown.
 */
package com.fendedex.model;

import android.os.Bundle;
import android.widget.Toast;

import com.fendedex.sdk.r.R;

/**
 * Runs on the UI thread when the Graph user is null, and reports failure with a toast.
 */
final class FacebookMeFailRunnable implements Runnable
{
  
  public final void run() {
    AppUtils.loginCallback.callback(false, new Bundle());
    Toast.makeText(AppUtils.currentActivity, R.string.CODE_FB_LOGIN_FAIL, Toast.LENGTH_LONG).show();
  }
}
