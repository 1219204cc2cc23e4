/*
 * Runs the blocking logEvent server call. The callback runs on whichever thread runs this
 * Runnable, so a callback that touches the UI must post back itself.
 */
package com.fendedex.model;

import com.google.gson.JsonObject;

/**
 * Logs an event on the server and passes back the "data" JSON text, or null.
 */
final class LogEventRunnable implements Runnable
{
  private final String postFix;
  private final ArgCallback callback;
  private final String eventType;
  private final String eventTime;
  
  LogEventRunnable(final String postFix, final ArgCallback callback, final String eventType, final String eventTime) {
    this.postFix = postFix;
    this.callback = callback;
    this.eventType = eventType;
    this.eventTime = eventTime;
  }
  
  public final void run() {
    // An empty postFix (no unid yet) gets null without any request.
    if (!TextUtil.hasText(this.postFix)) {
      this.callback.callback(null);
    }
    else {
      // eventTime is passed through as given; no format is checked here.
      final JsonObject jsonResult = ServerApi.logEvent(this.postFix, this.eventType, this.eventTime);
      AppUtils.logger.debug("log event result:{}", jsonResult);
      String data = null;
      // The checks short-circuit, so get("code") is read only once "code" is known to exist, and
      // "data" only after the code matched.
      if (jsonResult != null && jsonResult.has("code") && jsonResult.get("code").getAsInt() == 1000 && jsonResult.has("data")) {
        // toString gives JSON text, so the string "abc" comes back as "\"abc\"" with quotes.
        data = jsonResult.get("data").toString();
      }
      // Any failed or incomplete response is also reported as null.
      this.callback.callback(data);
    }
  }
}
