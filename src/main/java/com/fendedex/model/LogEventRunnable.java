package com.fendedex.model;

import com.google.gson.JsonObject;

/**
 * Logs an event on the server and passes back the "data" JSON text, or null.
 */
final class LogEventRunnable implements Runnable
{
  private final String eventName;
  private final ArgCallback callback;
  private final String eventParam;
  private final String eventValue;
  
  LogEventRunnable(final String eventName, final ArgCallback callback, final String eventParam, final String eventValue) {
    this.eventName = eventName;
    this.callback = callback;
    this.eventParam = eventParam;
    this.eventValue = eventValue;
  }
  
  public final void run() {
    // An empty event name gets null without any request.
    if (!TextUtil.hasText(this.eventName)) {
      this.callback.callback(null);
    }
    else {
      final JsonObject jsonResult = ServerApi.logEvent(this.eventName, this.eventParam, this.eventValue);
      AppUtils.logger.debug("log event result:{}", jsonResult);
      String data = null;
      if (jsonResult != null && jsonResult.has("code") && jsonResult.get("code").getAsInt() == 1000 && jsonResult.has("data")) {
        // toString gives JSON text, so the string "abc" comes back as "\"abc\"" with quotes.
        data = jsonResult.get("data").toString();
      }
      // Any failed or incomplete response is also reported as null.
      this.callback.callback(data);
    }
  }
}
