// Stand-in for Play Games' Leaderboards API: each board keeps the best score in memory; the board's
// screen is an intent. Needs a connected client.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public final class Leaderboards {
    public static final class SubmitScoreResult {
        public final boolean newBest;

        SubmitScoreResult(boolean newBest) {
            this.newBest = newBest;
        }
    }

    private final Map<String, Long> best = new HashMap<String, Long>();

    public void submitScore(GoogleApiClient client, String leaderboardId, long score, String scoreTag) {
        submitScoreImmediate(client, leaderboardId, score, scoreTag);
    }

    public synchronized SubmitScoreResult submitScoreImmediate(GoogleApiClient client, String leaderboardId, long score, String scoreTag) {
        client.getAccount();
        Long old = best.get(leaderboardId);
        // Higher always wins and scoreTag is ignored; Play Games boards can rank lower scores
        // better and store the tag.
        boolean newBest = old == null || score > old;
        if (newBest) {
            best.put(leaderboardId, score);
        }
        return new SubmitScoreResult(newBest);
    }

    public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
        client.getAccount();
        return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES").putExtra("com.google.android.gms.games.LEADERBOARD_ID", leaderboardId);
    }
}
