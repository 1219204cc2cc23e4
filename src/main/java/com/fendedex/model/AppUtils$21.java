package com.fendedex.model;

import android.app.Activity;

/**
 * Shares the content only after a successful login. A failed login reports false without sharing.
 */
final class AppUtils$21 implements ArgCallback
{
  private final Activity activity;
  private final ShareContentRef shareRef;
  
  AppUtils$21(final Activity activity, final ShareContentRef shareRef) {
    this.activity = activity;
    this.shareRef = shareRef;
  }
  
  public final void callback(final Object o) {
    // Unboxing throws if the callback passes null.
    final boolean b = (boolean)o;
    if (b) {
      AppUtils.logger.debug("share to do");
      AppUtils.facebookCalls.share(this.activity, this.shareRef.getContent(), new AppUtils$21$1(this.shareRef));
    }
    else {
      this.shareRef.callback(false);
    }
  }
}
