/*
 * Runnable that carries a board id, a long score and a callback to
 * AppUtils.googleCalls.submitScore. It differs from SubmitScoreRunnable only in handing over the
 * callback.
 */
package com.fendedex.model;

final class SubmitScoreArgRunnable implements Runnable {
    private final transient String boardId;
    private final transient long score;
    private final transient ArgCallback argCallback;

    SubmitScoreArgRunnable(final String boardId, final long score, final ArgCallback callback) {
        this.boardId = boardId;
        this.score = score;
        this.argCallback = callback;
    }

    /**
     * Same score submission, but the given callback is passed along for the result.
     */
    public final void run() {
        AppUtils.googleCalls.submitScore(this.boardId, this.score, this.argCallback);
    }
}
