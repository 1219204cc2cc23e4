/*
 * Receives the login outcome as an Object holding a Boolean. On true it starts the Facebook share
 * with a ShareStatusCallback wrapping the same ref; on false it reports straight to the ref.
 */
package com.fendedex.model;

import android.app.Activity;

/**
 * Shares the content only after a successful login. A failed login reports false without sharing.
 */
final class ShareTask implements ArgCallback
{
  private final Activity activity;
  private final ShareContentRef shareRef;
  
  ShareTask(final Activity activity, final ShareContentRef shareRef) {
    this.activity = activity;
    this.shareRef = shareRef;
  }
  
  public final void callback(final Object o) {
    // Unboxing throws if the callback passes null.
    final boolean loggedIn = (boolean)o;
    if (loggedIn) {
      AppUtils.logger.debug("share to do");
      // The share outcome reaches the app later through ShareStatusCallback, not from this method.
      AppUtils.facebookCalls.share(this.activity, this.shareRef.getContent(), new ShareStatusCallback(this.shareRef));
    }
    else {
      this.shareRef.callback(false);
    }
  }
}
