/*
 * Receives the login outcome as a boxed Boolean. On success it starts the like flow with a
 * LikePageStatusCallback that carries the same callback and tag, so both success and failure reach
 * the game with the original pageTag.
 */
package com.fendedex.model;

import android.app.Activity;

import com.facebook.share.widget.LikeView;

/**
 * Opens the like-page flow only after a successful login.
 */
final class LikePageTask implements ArgCallback
{
  private final Activity activity;
  private final LikePageCallback pageCallback;
  private final String pageTag;
  
  LikePageTask(final Activity activity, final LikePageCallback pageCallback, final String pageTag) {
    this.activity = activity;
    this.pageCallback = pageCallback;
    this.pageTag = pageTag;
  }
  
  public final void callback(final Object o) {
    // Unboxing throws if the login result is null or not a Boolean.
    final boolean loggedIn = (boolean)o;
    if (loggedIn) {
      // The page URL comes from the "facebook_likepage_url" preference and is null when that is
      // unset.
      AppUtils.facebookCalls.likePage(this.activity, AppUtils.getPref("facebook_likepage_url", null), LikeView.ObjectType.PAGE, new LikePageStatusCallback(this.pageCallback, this.pageTag));
    }
    else {
      // A failed login reports false with the same tag; with no callback, nothing is reported.
      if (this.pageCallback != null) {
        this.pageCallback.callback(false, this.pageTag);
      }
    }
  }
}
