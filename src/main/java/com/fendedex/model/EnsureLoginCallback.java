/*
 * Adapts a Facebook login to a raw ArgCallback that receives a boxed Boolean, the form
 * AppInviteTask reads.
 */
package com.fendedex.model;

import com.facebook.FacebookException;

/**
 * Turns the Facebook login outcome into a boolean: cancel and error give false, success gives
 * true.
 */
final class EnsureLoginCallback implements FacebookCalls.LoginCallback
{
  private final ArgCallback callback;
  
  EnsureLoginCallback(final ArgCallback callback) {
    this.callback = callback;
  }
  
  public final void onCancel() {
    // A cancel is not logged and reports the same false as an error does.
    this.callback.callback(false);
  }
  
  public final void onError(final FacebookException e) {
    AppUtils.logger.warn("Exception", e);
    this.callback.callback(false);
  }
  
  /**
   * The login result object itself is not passed on.
   */
  public final void onSuccess(final Object o) {
    this.callback.callback(true);
  }
}
