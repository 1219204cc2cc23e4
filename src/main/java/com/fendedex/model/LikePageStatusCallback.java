/*
 * Adapts FacebookCalls.LikeCallback to the game's LikePageCallback, holding the tag captured when
 * the request began.
 */
package com.fendedex.model;

import android.util.Log;

/**
 * Passes the like result back together with the page tag, so the caller can tell which request
 * finished.
 */
final class LikePageStatusCallback implements FacebookCalls.LikeCallback
{
  private final LikePageCallback pageCallback;
  private final String pageTag;
  
  LikePageStatusCallback(final LikePageCallback pageCallback, final String pageTag) {
    this.pageCallback = pageCallback;
    this.pageTag = pageTag;
  }
  
  public final void status(final boolean success) {
    AppUtils.logger.info("likePage status callback");
    // With no callback, the result is only logged.
    if (this.pageCallback != null) {
      AppUtils.logger.info("likePage start to callback app");
      this.pageCallback.callback(success, this.pageTag);
      // The Android log line is written only after the game callback returns, so an exception in
      // that callback skips it.
      Log.w("ShareActivity", "likePage start to callback app");
    }
  }
}
