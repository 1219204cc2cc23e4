/*
 * Second step of the like-status chain. It receives the user's liked entries and sets the liked
 * flag on the FbLikedStatus built by LikeStatusCallback before handing it on. On every path that
 * completes, the outer callback gets that same status object rather than null.
 */
package com.fendedex.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;

/**
 * Decides whether the user likes the page by scanning the liked entries for the page id.
 */
final class LikedListCallback implements ArgCallback
{
  private final ArgCallback callback;
  private final FbLikedStatus likedStatus;
  
  LikedListCallback(final ArgCallback callback, final FbLikedStatus likedStatus) {
    this.callback = callback;
    this.likedStatus = likedStatus;
  }
  
  public final void callback(final Object o) {
    final JsonObject jsonLikes = (JsonObject)o;
    AppUtils.logger.info("queryLikedStatus ret:{}", jsonLikes);
    // With no response or no "data", the status is reported without setting liked here.
    final boolean hasData = jsonLikes != null && jsonLikes.has("data");
    if (hasData) {
        // Each element of "data" must be an object with a string "id", or the scan throws.
        // Example: for entries with ids A and B and a page id B, the flag is false after A, true
        // at B, and the loop exits there.
        final Iterator<JsonElement> iterator = jsonLikes.getAsJsonArray("data").iterator();
        while (iterator.hasNext()) {
            final JsonElement like = iterator.next();
            final String likedId = like.getAsJsonObject().get("id").getAsString();
            // The flag is overwritten for each entry, so it stays true only when an id matches.
            this.likedStatus.setLiked(likedId.equals(this.likedStatus.getId()));
            if (this.likedStatus.isLiked()) {
                // The scan stops at the first match, so the callback fires exactly once on every
                // path.
                this.callback.callback(this.likedStatus);
                return;
            }
        }
        this.callback.callback(this.likedStatus);
      }
  	else {
  		this.callback.callback(this.likedStatus);
  	}
  }
}
