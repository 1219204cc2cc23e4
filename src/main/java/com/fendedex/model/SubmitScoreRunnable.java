/*
 * Runnable that keeps a board id and score until run, then submits them through
 * AppUtils.googleCalls on the thread it is posted to.
 */
package com.fendedex.model;

final class SubmitScoreRunnable implements Runnable {
    private final transient String boardId;
    private final transient long score;

    SubmitScoreRunnable(final String boardId, final long score) {
        this.boardId = boardId;
        this.score = score;
    }

    /**
     * Submits the score to the board, with no result callback.
     */
    public final void run() {
        AppUtils.googleCalls.submitScore(this.boardId, this.score);
    }
}
