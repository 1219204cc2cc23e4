package com.fendedex.model;

final class LeaderboardRunnable implements Runnable {
    private final transient String boardId;
    private final transient long score;
    private final transient String scoreTag;

    LeaderboardRunnable(final String boardId, final long score, final String scoreTag) {
        this.boardId = boardId;
        this.score = score;
        this.scoreTag = scoreTag;
    }

    /**
     * Submits a score with a score tag and no result callback.
     */
    public final void run() {
        AppUtils.googleCalls.submitScore(this.boardId, this.score, this.scoreTag);
    }
}
