/*
 * Login callback for an invite. A true result builds the app link and sends a Facebook invite
 * whose outcome goes to AppInviteStatusCallback.
 */
package com.fendedex.model;

import android.app.Activity;

/**
 * Runs after the login step and opens the invite only when login succeeded.
 */
final class AppInviteTask implements ArgCallback
{
  private final Activity activity;
  private final AppInviteRef inviteRef;
  
  AppInviteTask(final AppInviteRef inviteRef, final Activity activity) {
    this.inviteRef = inviteRef;
    this.activity = activity;
  }
  
  public final void callback(final Object o) {
    // Unboxing throws if the callback passes null.
    final boolean loggedIn = (boolean)o;
    if (loggedIn) {
        // The ref's raw link URL is never sent directly; it always passes through
        // buildFendedexLink first.
        final String appLink = AppUtils.buildFendedexLink(this.inviteRef.getAppLinkUrl());
        AppUtils.facebookCalls.appInvites(this.activity, appLink, this.inviteRef.getPreviewImageUrl(), new AppInviteStatusCallback(this.inviteRef));
    }
    	else {
    		// On failed login, the caller hears false and no invite dialog is shown.
    		this.inviteRef.callback(false);
    	}
  }
}
