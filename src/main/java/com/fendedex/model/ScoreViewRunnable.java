/*
 * Runnable that keeps a board id and a callback until run, then opens that leaderboard through
 * AppUtils.googleCalls on whatever thread it is posted to.
 */
package com.fendedex.model;

final class ScoreViewRunnable implements Runnable {
    private final transient String boardId;
    private final transient VoidCallback voidCallback;

    ScoreViewRunnable(final String boardId, final VoidCallback callback) {
        this.boardId = boardId;
        this.voidCallback = callback;
    }

    /**
     * Opens the board and passes the callback along.
     */
    public final void run() {
        AppUtils.googleCalls.showLeaderboard(this.boardId, this.voidCallback);
    }
}
