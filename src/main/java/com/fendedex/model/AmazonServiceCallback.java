/*
 * Starts the Amazon games sign-in once the service client is ready: it stores the client in
 * AppUtils, attaches AppUtils.signedInListener to the player client and then calls
 * AppUtils.amazonSignIn.
 */
package com.fendedex.model;

import com.amazon.ags.api.AmazonGamesCallback;
import com.amazon.ags.api.AmazonGamesClient;
import com.amazon.ags.api.AmazonGamesStatus;

final class AmazonServiceCallback implements AmazonGamesCallback
{
  /**
   * Only logs, so loginCallback is not called from here.
   */
  public final void onServiceNotReady(final AmazonGamesStatus amazonGamesStatus) {
    AppUtils.logger.warn("onServiceNotReady:{}", amazonGamesStatus);
  }
  
  public final void onServiceReady(final AmazonGamesClient amazonGamesClient) {
    // The client must be stored before setting the listener and signing in, because those steps
    // read AppUtils.amazonGamesClient.
    AppUtils.amazonGamesClient = amazonGamesClient;
    AppUtils.amazonGamesClient.getPlayerClient().setSignedInListener(AppUtils.signedInListener);
    AppUtils.amazonSignIn();
    AppUtils.logger.info("onServiceReady:{}", amazonGamesClient);
    // The two debug lines log the player client and whether it already reports signed in, right
    // after sign-in was requested.
    AppUtils.logger.debug("onServiceReady:{}", AppUtils.amazonGamesClient.getPlayerClient());
    AppUtils.logger.debug("onServiceReady:{}", AppUtils.amazonGamesClient.getPlayerClient().isSignedIn());
  }
}
