package com.fendedex.model;

final class ScoreViewRunnable implements Runnable {
    private final transient String key;
    private final transient VoidCallback voidCallback;

    ScoreViewRunnable(final String key, final VoidCallback callback) {
        this.key = key;
        this.voidCallback = callback;
    }

    /**
     * Opens the leaderboard for the key and passes the callback along.
     */
    public final void run() {
        AppUtils.googleCalls.showLeaderboard(this.key, this.voidCallback);
    }
}
