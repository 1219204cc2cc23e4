/*
 * Runs the leaderboard query on the calling thread and reports through QueryLBoardInf exactly
 * once. Gson converts the friend ids to a JSON object and writes the integer map keys as strings;
 * for example, {2=[a,b]} becomes {"2":["a","b"]}. Any exception from the conversion or the server
 * call is logged and handled like a failed reply.
 */
package com.fendedex.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/**
 * Queries a server leaderboard: fetchType 1 = world, 2 = the player's location, 3 = friends (friend
 * ids by FriendSource value).
 */
final class QueryLBoardRunnable implements Runnable {
    private final transient String boardId;
    private final transient int labelType;
    private final transient int fetchType;
    private final transient int itemCount;
    private final transient QueryLBoardInf queryCallback;
    private final transient Map<Integer, List<String>> friendData;

    QueryLBoardRunnable(final String boardId, final int labelType, final int fetchType, final int itemCount, final QueryLBoardInf queryCallback, final Map<Integer, List<String>> friendData) {
        this.boardId = boardId;
        this.labelType = labelType;
        this.fetchType = fetchType;
        this.itemCount = itemCount;
        this.queryCallback = queryCallback;
        this.friendData = friendData;
    }

    public final void run() {
        JsonObject result = null;
        try {
            final JsonObject friends = this.friendData == null ? null : new Gson().toJsonTree(this.friendData).getAsJsonObject();
            // The player is identified by AppUtils.getUnid() when the task runs, not when it was
            // built.
            result = ServerApi.queryLBoard(AppUtils.getUnid(), this.boardId, this.labelType, this.fetchType, this.itemCount, friends);
            AppUtils.logger.info("query lboard result:{}", result);
        } catch (Exception e) {
            AppUtils.logger.warn("Exception", e);
        }
        if (result != null && result.has("code") && result.get("code").getAsInt() == 1000) {
            // The data is passed on as JSON text, so the callback must parse it itself.
            this.queryCallback.callback(true, result.get("data").toString());
        } else {
            this.queryCallback.callback(false, null);
        }
    }
}
