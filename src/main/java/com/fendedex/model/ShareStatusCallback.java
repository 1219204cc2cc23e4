/*
 * Receives the outcome of a Facebook share and hands it to the app through its ShareContentRef.
 */
package com.fendedex.model;

import android.util.Log;

/**
 * Forwards the share result to the app only when the ref and its callback are both set.
 */
final class ShareStatusCallback implements FacebookCalls.ShareCallback
{
  private final ShareContentRef shareRef;
  
  ShareStatusCallback(final ShareContentRef shareRef) {
    this.shareRef = shareRef;
  }
  
  public final void status(final boolean success) {
    AppUtils.logger.info("share status callback");
    if (this.shareRef != null && this.shareRef.getCallback() != null) {
      AppUtils.logger.info("share start to callback app");
      this.shareRef.callback(success);
      // This log line is written only after the app callback returns, so it is missing if that
      // callback throws.
      Log.w("ShareActivity", "share start to callback app");
    }
  }
}
