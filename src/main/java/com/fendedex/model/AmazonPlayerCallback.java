/*
 * Handles the result of the local-player request made after sign-in, and ends in either
 * AmazonSignInFailRunnable or AppUtils.AmazonLoginHandler, both run on the AppUtils executor.
 */
package com.fendedex.model;

import com.amazon.ags.api.AGResponseCallback;
import com.amazon.ags.api.RequestResponse;
import com.amazon.ags.api.player.Player;
import com.amazon.ags.api.player.RequestPlayerResponse;
import com.google.gson.JsonObject;

/**
 * Copies the player id, alias and avatar URL into JSON, then finishes the login on the executor.
 */
final class AmazonPlayerCallback implements AGResponseCallback<RequestPlayerResponse>
{
  
  public final void onComplete(final RequestResponse requestResponse) {
    // The cast expects every response given to this callback to be a RequestPlayerResponse.
    final RequestPlayerResponse requestPlayerResponse = (RequestPlayerResponse)requestResponse;
    AppUtils.logger.info("onComplete:{}", requestPlayerResponse);
    final Player player = requestPlayerResponse.getPlayer();
    // An error response has no player: the login fails as a failed sign-in does.
    if (player == null) {
      AppUtils.getExecutor().execute(new AmazonSignInFailRunnable());
      return;
    }
    final JsonObject profile = new JsonObject();
    // Each value is added as given, so a null alias or avatar URL becomes a JSON null entry rather
    // than being left out.
    profile.addProperty("playerId", player.getPlayerId());
    profile.addProperty("alias", player.getAlias());
    profile.addProperty("avatarUrl", player.getAvatarUrl());
    // The server login runs on the executor instead of this callback's thread.
    AppUtils.getExecutor().execute(new AppUtils.AmazonLoginHandler(profile));
  }
}
