package com.fendedex.model;

final class AchievementArgRunnable implements Runnable {
    private final transient String key;
    private final transient long amount;
    private final transient ArgCallback argCallback;

    AchievementArgRunnable(final String key, final long amount, final ArgCallback callback) {
        this.key = key;
        this.amount = amount;
        this.argCallback = callback;
    }

    /**
     * Same score submission, but the given callback is passed along for the result.
     */
    public final void run() {
        AppUtils.googleCalls.submitScore(this.key, this.amount, this.argCallback);
    }
}
