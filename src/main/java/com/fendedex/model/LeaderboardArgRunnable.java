/*
 * Holds a leaderboard id, a score, a score tag and a result callback, so that a score submission
 * can be queued and later performed through AppUtils.googleCalls.
 */
package com.fendedex.model;

final class LeaderboardArgRunnable implements Runnable {
    private final transient String boardId;
    private final transient long score;
    private final transient String scoreTag;
    /**
     * Passed through unchanged; this class never invokes it itself.
     */
    private final transient ArgCallback argCallback;

    LeaderboardArgRunnable(final String boardId, final long score, final String scoreTag, final ArgCallback callback) {
        this.boardId = boardId;
        this.score = score;
        this.scoreTag = scoreTag;
        this.argCallback = callback;
    }

    /**
     * Score submission with a score tag, passing the given callback along to
     * googleCalls.
     */
    public final void run() {
        AppUtils.googleCalls.submitScore(this.boardId, this.score, this.scoreTag, this.argCallback);
    }
}
