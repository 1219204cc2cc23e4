/*
 * Loads the server app data into AppUtils.serverAppInfo and stores each online value as a
 * preference. A failed attempt leaves the field null, so a later run tries again. Once the field
 * is set, later runs skip the query.
 */
package com.fendedex.model;

import com.google.gson.JsonObject;

final class ServerAppLoadRunnable implements Runnable
{
  
  /**
   * Fetches the server app info once; if it is already set, nothing is queried.
   */
  public final void run() {
    if (AppUtils.serverAppInfo == null) {
      try {
        AppUtils.logger.debug("serverApp data: start");
        JsonObject jsonQuery = ServerApi.queryServerApp();
        AppUtils.logger.info("serverApp:{}", jsonQuery);
        // serverAppInfo is checked again after the query, so a value set by another run in the
        // meantime is not overwritten.
        if (jsonQuery != null && jsonQuery.has("code") && jsonQuery.get("code").getAsInt() == 1000 && AppUtils.serverAppInfo == null) {
                // A success reply must carry a "data" object; without it the call throws before
                // the assignment, so serverAppInfo stays null.
                AppUtils.serverAppInfo = ServerAppInfo.parse(jsonQuery.get("data").getAsJsonObject());
                for (OnlineValue it : AppUtils.serverAppInfo.onlineValues.values()) {
                    AppUtils.logger.info("save online value:{} {}", it.key, it.value);
                    // Each online value is stored under "DR_OL_FIX_" plus its key, e.g. key "a"
                    // goes to "DR_OL_FIX_a".
                    AppUtils.savePref("DR_OL_FIX_" + it.key, it.value);
                }
        }
      } catch (Exception e) {
        // Any failure, including a parse error, leaves serverAppInfo as it was.
        AppUtils.logger.warn("serverApp Exception", e);
      }
      // Logged after every attempt, so it shows null when the query failed.
      AppUtils.logger.debug("serverApp data:{}", AppUtils.serverAppInfo);
    }
  }
}
