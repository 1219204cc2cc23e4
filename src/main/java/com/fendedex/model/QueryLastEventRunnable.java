package com.fendedex.model;

import com.google.gson.JsonObject;

/**
 * Queries an event on the server and passes back the "data" JSON text, or null.
 */
final class QueryLastEventRunnable implements Runnable
{
  private final String eventName;
  private final ArgCallback callback;
  private final String eventParam;
  
  QueryLastEventRunnable(final String eventName, final ArgCallback callback, final String eventParam) {
    this.eventName = eventName;
    this.callback = callback;
    this.eventParam = eventParam;
  }
  
  public final void run() {
    // An empty event name gets null without any request.
    if (!TextUtil.hasText(this.eventName)) {
      this.callback.callback(null);
    }
    else {
      final JsonObject jsonQuery = ServerApi.queryEvent(this.eventName, this.eventParam);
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
