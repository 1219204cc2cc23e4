/*
 * End of the exception path in FacebookServerLoginRunnable. It reports false to loginCallback and
 * shows the Facebook failure toast on the current activity.
 */
package com.fendedex.model;

import android.os.Bundle;
import android.widget.Toast;

import com.fendedex.sdk.r.R;

/**
 * Reports a failed server login on the UI thread, with an empty bundle and a long toast.
 */
final class FacebookServerFailRunnable implements Runnable
{
  
  public final void run() {
    AppUtils.loginCallback.callback(false, new Bundle());
    Toast.makeText(AppUtils.currentActivity, R.string.CODE_FB_LOGIN_FAIL, Toast.LENGTH_LONG).show();
  }
}
