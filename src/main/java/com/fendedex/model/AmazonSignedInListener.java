/*
 * Second step of the Amazon login: a sign-in change either requests the local player with
 * AppUtils.playerResponseCallback or ends the login as failed.
 */
package com.fendedex.model;

import com.amazon.ags.api.player.AGSignedInListener;

/**
 * Reacts to changes in the sign-in state.
 */
final class AmazonSignedInListener implements AGSignedInListener
{
  
  public final void onSignedInStateChange(final boolean signedIn) {
    AppUtils.logger.info("onSignedInStateChange:{}", signedIn);
    // The signed-in branch reads AppUtils.amazonGamesClient, which AmazonServiceCallback stores
    // before it attaches the listener.
    if (signedIn) {
        // When signed in, the player is fetched and its result goes to playerResponseCallback.
        AppUtils.amazonGamesClient.getPlayerClient().getLocalPlayer().setCallback(AppUtils.playerResponseCallback);
    }
    else {
    	// The failure is reported through the executor, not on this callback's thread.
    	AppUtils.getExecutor().execute(new AmazonSignInFailRunnable());
    }
  }
}
