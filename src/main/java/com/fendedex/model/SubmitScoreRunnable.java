package com.fendedex.model;

final class AchievementRunnable implements Runnable {
    private final transient String key;
    private final transient long amount;

    AchievementRunnable(final String key, final long amount) {
        this.key = key;
        this.amount = amount;
    }

    /**
     * Submits the amount as a score under the key, with no result callback.
     */
    public final void run() {
        AppUtils.googleCalls.submitScore(this.key, this.amount);
    }
}
