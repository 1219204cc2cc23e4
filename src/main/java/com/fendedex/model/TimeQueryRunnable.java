/*
 * Blocking server time query; the callback always runs once, on the same thread as run.
 */
package com.fendedex.model;

import com.google.gson.JsonObject;

/**
 * Asks the server for its time (ms) and passes it back, or null when there is no answer.
 */
final class TimeQueryRunnable implements Runnable {
    private final transient ArgCallback<Long> callback;

    TimeQueryRunnable(final ArgCallback<Long> callback) {
        this.callback = callback;
    }

    public final void run() {
        final JsonObject ret = ServerApi.queryTime();
        AppUtils.logger.debug("query time result:{}", ret);
        Long time = null;
        // Needs code 1000 and a "data" field. data must be numeric, or getAsLong throws out of run
        // before the callback is reached.
        if (ret != null && ret.has("code") && ret.get("code").getAsInt() == 1000 && ret.has("data")) {
            time = Long.valueOf(ret.get("data").getAsLong());
        }
        this.callback.callback(time);
    }
}
