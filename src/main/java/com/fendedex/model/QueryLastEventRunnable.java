/*
 * Works like LogEventRunnable but reads instead of logging. The blocking queryEvent call and the
 * callback both run on the thread that runs this Runnable, and the callback is called once on
 * every path that completes.
 */
package com.fendedex.model;

import com.google.gson.JsonObject;

/**
 * Queries an event on the server and passes back the "data" JSON text, or null.
 */
final class QueryLastEventRunnable implements Runnable
{
  private final String postFix;
  private final ArgCallback callback;
  private final String eventType;
  
  QueryLastEventRunnable(final String postFix, final ArgCallback callback, final String eventType) {
    this.postFix = postFix;
    this.callback = callback;
    this.eventType = eventType;
  }
  
  public final void run() {
    // An empty postFix (no unid yet) gets null without any request.
    if (!TextUtil.hasText(this.postFix)) {
      this.callback.callback(null);
    }
    else {
      final JsonObject jsonQuery = ServerApi.queryEvent(this.postFix, this.eventType);
      // The full server reply is only logged at debug level; callers see just the data part.
      AppUtils.logger.debug("query event result:{}", jsonQuery);
      String data = null;
      if (jsonQuery != null && jsonQuery.has("code") && jsonQuery.get("code").getAsInt() == 1000 && jsonQuery.has("data")) {
        // The value is JSON text, so string data keeps its quotes.
        data = jsonQuery.get("data").toString();
      }
      // Any failed or incomplete response is also reported as null.
      this.callback.callback(data);
    }
  }
}
