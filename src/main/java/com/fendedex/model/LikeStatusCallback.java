/*
 * First step of a two-query chain. It receives the page object, copies the fields into a
 * FbLikedStatus and passes that to LikedListCallback, which answers the original callback. The
 * outer callback therefore receives either null from here or the finished status from the second
 * step, never both.
 */
package com.fendedex.model;

import com.google.gson.JsonObject;

/**
 * Builds the page's FbLikedStatus and then chains a liked-status query.
 */
final class LikeStatusCallback implements ArgCallback
{
  private final ArgCallback callback;
  private final FacebookCalls facebookCalls;
  
  LikeStatusCallback(final ArgCallback callback, final FacebookCalls facebookCalls) {
    this.callback = callback;
    this.facebookCalls = facebookCalls;
  }
  
  public final void callback(final Object o) {
    // The argument must be a JsonObject or null; anything else throws ClassCastException.
    final JsonObject jsonPage = (JsonObject)o;
    if (jsonPage == null) {
      // A null page is reported as null, not as an unliked status.
      this.callback.callback(null);
    }
    else {
      // The "id", "likes" and "link" fields are required. If one is missing, this throws.
      final String pageId = jsonPage.get("id").getAsString();
      // getAsInt throws if "likes" does not hold a number.
      final int likes = jsonPage.get("likes").getAsInt();
      String picUrl = null;
      // The picture is optional: the URL stays null unless both "picture" and its "url" are
      // present.
      if (jsonPage.has("picture")) {
        if (jsonPage.getAsJsonObject("picture").has("url")) {
          picUrl = jsonPage.getAsJsonObject("picture").get("url").getAsString();
        }
      }
      final String link = jsonPage.get("link").getAsString();
      final FbLikedStatus likedStatus = new FbLikedStatus();
      likedStatus.setId(pageId);
      likedStatus.setLikes(likes);
      likedStatus.setLink(link);
      likedStatus.setPic(picUrl);
      AppUtils.logger.info("queryObjectId ret:{}", jsonPage);
      // The final result reaches the callback only through this second query.
      this.facebookCalls.queryLikedStatus(new LikedListCallback(this.callback, likedStatus));
    }
  }
}
