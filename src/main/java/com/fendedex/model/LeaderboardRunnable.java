package com.fendedex.model;

final class LeaderboardRunnable implements Runnable {
    private final transient String key;
    private final transient long amount;
    private final transient String value;

    LeaderboardRunnable(final String key, final long amount, final String value) {
        this.key = key;
        this.amount = amount;
        this.value = value;
    }

    /**
     * Submits a score with an extra string value and no result callback.
     */
    public final void run() {
        AppUtils.googleCalls.submitScore(this.key, this.amount, this.value);
    }
}
