/*
 * Reads the stored scores, a JSON object of board id to score under LBOARD_SCORES, and sends one
 * putLBoard request per matching board, one after another on the calling thread. labelType is the
 * same for every request.
 */
package com.fendedex.model;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Uploads the player's scores kept by GoogleCalls (every board when boardId is null) to the server.
 */
final class UploadLBoard implements Runnable {
    private final transient String boardId;
    private final transient int labelType;

    UploadLBoard(final String boardId, final int labelType) {
        this.boardId = boardId;
        this.labelType = labelType;
    }

    public final void run() {
        try {
            final JsonObject scores = new Gson().fromJson(AppUtils.getPref("LBOARD_SCORES", "{}"), JsonObject.class);
            for (Map.Entry<String, JsonElement> entry : scores.entrySet()) {
                // With {"b1":100,"b2":50}, boardId "b2" sends only 50 for b2, while null sends
                // both entries.
                if (this.boardId == null || this.boardId.equals(entry.getKey())) {
                    final JsonObject result = ServerApi.putLBoard(AppUtils.getUnid(), entry.getKey(), this.labelType, entry.getValue().getAsLong());
                    AppUtils.logger.info("put lboard {} result:{}", entry.getKey(), result);
                }
            }
        } catch (Exception e) {
            // Any failure, such as a non-numeric score or bad JSON, stops the remaining boards;
            // results are only logged.
            AppUtils.logger.warn("Exception", e);
        }
    }
}
