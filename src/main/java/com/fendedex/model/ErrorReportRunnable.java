/*
 * Queues stack traces as a JSON array in the FENDEDEX_ERRORS preference and uploads the whole
 * queue; a null error only retries sending what is already saved.
 */
package com.fendedex.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Keeps the error (if any) with the ones not yet reported, then sends them all to the server; they
 * stay saved until the server has them.
 */
final class ErrorReportRunnable implements Runnable {
    private final transient Throwable error;

    ErrorReportRunnable(final Throwable error) {
        this.error = error;
    }

    public final void run() {
        JsonArray errors;
        // The class lock serializes the read-modify-write of the preference across instances,
        // while the network call runs outside the lock so other reports are not blocked.
        synchronized (ErrorReportRunnable.class) {
            errors = JsonParser.parseString(AppUtils.getPref("FENDEDEX_ERRORS", "[]")).getAsJsonArray();
            if (this.error != null) {
                final StringWriter trace = new StringWriter();
                this.error.printStackTrace(new PrintWriter(trace));
                errors.add(trace.toString());
                AppUtils.savePref("FENDEDEX_ERRORS", errors.toString());
            }
        }
        if (errors.size() == 0) {
            return;
        }
        final JsonObject ret = ServerApi.reportError(AppUtils.deviceUid(), errors.toString());
        if (ret != null && ret.has("code") && ret.get("code").getAsInt() == 1000) {
            synchronized (ErrorReportRunnable.class) {
                final JsonArray now = JsonParser.parseString(AppUtils.getPref("FENDEDEX_ERRORS", "[]")).getAsJsonArray();
                final JsonArray rest = new JsonArray();
                // Only entries added after the snapshot are kept, since this class only appends:
                // if 3 were sent and the preference now holds 5, the entries at indices 3 and 4
                // remain.
                for (int i = errors.size(); i < now.size(); i++) {
                    rest.add(now.get(i));
                }
                AppUtils.savePref("FENDEDEX_ERRORS", rest.toString());
            }
        }
    }
}
