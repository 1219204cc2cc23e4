/*
 * Wraps one GoogleApiClient for Google Play games. connect queues a pair of callbacks and starts a
 * connection. onConnected reads the player and the connected players, uploads friends once a unid
 * exists, and answers the first callback of every waiting pair. A connection failure either starts
 * the sign-in resolution or answers the second callbacks. onActivityResult must be passed on for
 * the resolution request so that sign-in can retry or fail. Achievement and leaderboard calls go
 * straight to Games; the logId overloads also remove a logged achievement, and score submits keep
 * each board's best score in preferences.
 */
package com.fendedex.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

/**
 * Google Play games: sign-in, achievements and leaderboards through one GoogleApiClient.
 */
final class GoogleCalls implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Request code for the sign-in resolution; onActivityResult reacts only to this code.
     */
    private static final int RC_SIGN_IN = 9001;
    /**
     * Request code for the achievements and leaderboard screens; their results are not handled
     * here.
     */
    private static final int RC_GAMES_UI = 9002;

    private final GoogleApiClient apiClient;
    /**
     * Each entry is {success callback, failure callback}. post calls index 0 on connect and index
     * 1 on failure, then empties the list.
     */
    private final List<GoogleAccountCallback[]> waiting = new ArrayList<GoogleAccountCallback[]>();
    /**
     * The last activity passed to connect; it hosts the sign-in resolution screen.
     */
    private Activity activity;
    private GoogleAccount currentAccount;
    /**
     * Null until the first connect, so uploadFriends does nothing before then.
     */
    private List<GoogleAccount> friends;

    GoogleCalls(Context context) {
        this.apiClient = new GoogleApiClient(context, this, this);
    }

    /**
     * callback gets the account once connected; a failed or cancelled sign-in posts null to
     * failCallback, or to callback when failCallback is null.
     */
    void connect(Activity activity, GoogleAccountCallback callback, GoogleAccountCallback failCallback) {
        // An already connected client answers at once with the cached account and queues nothing.
        if (this.apiClient.isConnected()) {
            callback.postGoogleAccount(this.currentAccount);
            return;
        }
        this.activity = activity;
        // Several calls made while a connection is pending all queue here and are answered
        // together by one outcome.
        this.waiting.add(new GoogleAccountCallback[]{callback, failCallback == null ? callback : failCallback});
        this.apiClient.connect();
    }

    public void onConnected(Bundle connectionHint) {
        Player player = Games.Players.getCurrentPlayer(this.apiClient);
        this.currentAccount = new GoogleAccount(player.getPlayerId(), player.getDisplayName(), Games.getCurrentAccountName(this.apiClient));
        this.friends = new ArrayList<GoogleAccount>();
        // friends is rebuilt on every connect, so it holds the latest connection's players only.
        for (Player friend : Games.Players.loadConnectedPlayers(this.apiClient)) {
            this.friends.add(new GoogleAccount(friend.getPlayerId(), friend.getDisplayName(), null));
        }
        if (AppUtils.getUnid() != null) {
            uploadFriends();
        }
        // Callbacks are answered after the account and friends are stored, so they can already
        // read both.
        post(0, this.currentAccount);
    }

    /**
     * Saves and uploads the connected account's friends under the current unid; before a first
     * login that is done once the login has its unid.
     */
    void uploadFriends() {
        if (this.friends != null) {
            AppUtils.getExecutor().execute(new UploadFriendsRunnable(this.friends));
        }
    }

    public void onConnectionFailed(ConnectionResult result) {
        AppUtils.logger.warn("google connect fail:{}", result.getErrorCode());
        // Without an activity nothing can host the resolution, so the waiting callers fail at
        // once.
        if (result.hasResolution() && this.activity != null) {
            // The waiting list stays filled. A RESULT_OK reply connects again; any other result
            // code fails the waiting callers.
            result.startResolutionForResult(this.activity, RC_SIGN_IN);
        } else {
            post(1, null);
        }
    }

    private void post(int slot, GoogleAccount account) {
        // The list is copied and cleared before any callback runs, so a callback that calls
        // connect again queues for the next outcome and does not change the list being looped
        // over.
        List<GoogleAccountCallback[]> callbacks = new ArrayList<GoogleAccountCallback[]>(this.waiting);
        this.waiting.clear();
        for (GoogleAccountCallback[] callback : callbacks) {
            callback[slot].postGoogleAccount(account);
        }
    }

    void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_SIGN_IN && resultCode == Activity.RESULT_OK) {
            this.apiClient.connect();
        } else if (requestCode == RC_SIGN_IN) {
            post(1, null);
        }
    }

    void onStop() {
        // After a disconnect, the next connect runs the full flow again instead of answering from
        // the cached account.
        this.apiClient.disconnect();
    }

    GoogleApiClient getApiClient() {
        return this.apiClient;
    }

    GoogleAccount getCurrentAccount() {
        return this.currentAccount;
    }

    void incrementAchievement(String achievementId, int steps) {
        Games.Achievements.increment(this.apiClient, achievementId, steps);
    }

    void incrementAchievement(String achievementId, int steps, String logId) {
        // Each logId overload removes the logged entry right after making the call and does not
        // wait for a result.
        incrementAchievement(achievementId, steps);
        AppUtils.removeAchievement(logId);
    }

    void revealAchievement(String achievementId) {
        Games.Achievements.reveal(this.apiClient, achievementId);
    }

    void revealAchievement(String achievementId, String logId) {
        revealAchievement(achievementId);
        AppUtils.removeAchievement(logId);
    }

    void setAchievementSteps(String achievementId, int steps) {
        Games.Achievements.setSteps(this.apiClient, achievementId, steps);
    }

    void setAchievementSteps(String achievementId, int steps, String logId) {
        setAchievementSteps(achievementId, steps);
        AppUtils.removeAchievement(logId);
    }

    void unlockAchievement(String achievementId) {
        Games.Achievements.unlock(this.apiClient, achievementId);
    }

    void unlockAchievement(String achievementId, String logId) {
        unlockAchievement(achievementId);
        AppUtils.removeAchievement(logId);
    }

    /**
     * Answers a JSON array of {id, state, steps}.
     */
    void loadAchievements(ArgCallback<String> callback) {
        JsonArray ja = new JsonArray();
        for (Achievement achievement : Games.Achievements.load(this.apiClient)) {
            JsonObject jo = new JsonObject();
            jo.addProperty("id", achievement.getAchievementId());
            jo.addProperty("state", achievement.getState());
            jo.addProperty("steps", achievement.getCurrentSteps());
            ja.add(jo);
        }
        callback.callback(ja.toString());
    }

    void showAchievements(Activity activity, VoidCallback callback) {
        activity.startActivityForResult(Games.Achievements.getAchievementsIntent(this.apiClient), RC_GAMES_UI);
        // The callback runs right after the screen is started, not when the screen closes.
        callback.callback();
    }

    void showLeaderboard(String boardId, VoidCallback callback) {
        // Uses AppUtils.currentActivity, whereas showAchievements takes its activity as a
        // parameter.
        AppUtils.currentActivity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(this.apiClient, boardId), RC_GAMES_UI);
        callback.callback();
    }

    void submitScore(String boardId, long score) {
        // The cast picks the tag overload, because a bare null would also fit the callback
        // overload.
        submitScore(boardId, score, (String) null);
    }

    void submitScore(String boardId, long score, String scoreTag) {
        Games.Leaderboards.submitScore(this.apiClient, boardId, score, scoreTag);
        saveScore(boardId, score);
    }

    void submitScore(String boardId, long score, ArgCallback<Leaderboards.SubmitScoreResult> callback) {
        submitScoreImmediate(boardId, score, null, callback);
    }

    void submitScore(String boardId, long score, String scoreTag, ArgCallback<Leaderboards.SubmitScoreResult> callback) {
        submitScoreImmediate(boardId, score, scoreTag, callback);
    }

    void submitScoreImmediate(String boardId, long score, String scoreTag, ArgCallback<Leaderboards.SubmitScoreResult> callback) {
        Leaderboards.SubmitScoreResult result = Games.Leaderboards.submitScoreImmediate(this.apiClient, boardId, score, scoreTag);
        saveScore(boardId, score);
        // The result goes to the callback only after the best score has been saved.
        callback.callback(result);
    }

    /**
     * Keeps the player's best score of each board in LBOARD_SCORES for UploadLBoard.
     */
    private static synchronized void saveScore(String boardId, long score) {
        // The static lock stops two submits from both reading the old object and losing one
        // update. Scores are kept as one object, for example {"b1":120}: submitting 90 to b1
        // changes nothing, while 150 replaces 120.
        JsonObject scores = new Gson().fromJson(AppUtils.getPref("LBOARD_SCORES", "{}"), JsonObject.class);
        if (!scores.has(boardId) || scores.get(boardId).getAsLong() < score) {
            scores.addProperty(boardId, score);
            AppUtils.savePref("LBOARD_SCORES", scores.toString());
        }
    }

    interface GoogleAccountCallback {
        void postGoogleAccount(GoogleAccount account);
    }

    /**
     * The signed-in Google player; its JSON (toString) is what toGoogleAccount reads back.
     */
    static final class GoogleAccount {
        private final String id;
        private final String displayName;
        /**
         * Null for friends; only the signed-in player gets the account name.
         */
        private final String email;

        GoogleAccount(String id, String displayName, String email) {
            this.id = id;
            this.displayName = displayName;
            this.email = email;
        }

        /**
         * Gson fills the fields by name, so the JSON must use id, displayName and email as
         * toString writes them. Malformed JSON gives null.
         */
        static GoogleAccount toGoogleAccount(String json) {
            try {
                return new Gson().fromJson(json, GoogleAccount.class);
            } catch (JsonParseException e) {
                AppUtils.logger.warn("Exception", e);
                return null;
            }
        }

        String getId() {
            return this.id;
        }

        String getDisplayName() {
            return this.displayName;
        }

        String getEmail() {
            return this.email;
        }

        public String toString() {
            return new Gson().toJson(this);
        }
    }
}
