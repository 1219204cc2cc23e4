/*
 * Routes lifecycle events into ActivityHooks so that its static current activity follows the host;
 * onStart and onStop keep the no-op bodies from AdApp.
 */
package com.fendedex.model;

import android.app.Activity;
import android.content.Intent;

/**
 * An AdApp that forwards each lifecycle call to ActivityHooks.
 */
final class AdBuyAdApp extends AdApp
{
  
  @Override
  public final void onCreate(final Activity activity) {
    ActivityHooks.onCreate(activity);
  }
  
  @Override
  public final void onActivityResult(final Activity activity, final int requestCode, final int resultCode, final Intent intent) {
    // The activity is not forwarded here, only the request code, the result code and the intent.
    ActivityHooks.onActivityResult(requestCode, resultCode, intent);
  }
  
  @Override
  public final void onResume(final Activity activity) {
    // Create and resume both overwrite the current activity, so ads are shown on whichever
    // activity came to the front last.
    ActivityHooks.onResume(activity);
  }
  
  @Override
  public final void onPause(final Activity activity) {
    ActivityHooks.onPause(activity);
  }
  
  @Override
  public final void onDestroy(final Activity activity) {
    ActivityHooks.onDestroy(activity);
  }
}
