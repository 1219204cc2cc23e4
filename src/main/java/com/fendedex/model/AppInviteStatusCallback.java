/*
 * Final step of an invite: the success flag from the Facebook request goes back to the app through
 * the AppInviteRef that AppInviteTask supplied.
 */
package com.fendedex.model;

import android.util.Log;

/**
 * Forwards the invite result to the app only when the ref and its callback are both set. Otherwise
 * the result is dropped.
 */
final class AppInviteStatusCallback implements FacebookCalls.AppInviteCallback
{
  private final AppInviteRef inviteRef;
  
  AppInviteStatusCallback(final AppInviteRef inviteRef) {
    this.inviteRef = inviteRef;
  }
  
  public final void status(final boolean success) {
    AppUtils.logger.info("invate status callback");
    if (this.inviteRef != null && this.inviteRef.getCallback() != null) {
      AppUtils.logger.info("invate start to callback app");
      // The result is logged through both the AppUtils logger and Android's Log under the
      // ShareActivity tag.
      this.inviteRef.callback(success);
      Log.w("ShareActivity", "invate start to callback app");
    }
  }
}
