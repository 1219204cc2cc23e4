package com.fendedex.model;

final class LeaderboardArgRunnable implements Runnable {
    private final transient String key;
    private final transient long amount;
    private final transient String value;
    private final transient ArgCallback argCallback;

    LeaderboardArgRunnable(final String key, final long amount, final String value, final ArgCallback callback) {
        this.key = key;
        this.amount = amount;
        this.value = value;
        this.argCallback = callback;
    }

    /**
     * Score submission with the extra string value, passing the given callback along to
     * googleCalls.
     */
    public final void run() {
        AppUtils.googleCalls.submitScore(this.key, this.amount, this.value, this.argCallback);
    }
}
