/*
 * Captures the increment arguments so that the call on AppUtils.googleCalls runs later, on
 * whatever thread executes this Runnable. AppUtils.googleCalls must be set by then.
 */
package com.fendedex.model;

final class IncrementAchievementRunnable implements Runnable {
    private final transient String achievementId;
    private final transient int steps;
    private final transient String logId;

    IncrementAchievementRunnable(final String achievementId, final int steps, final String logId) {
        this.achievementId = achievementId;
        this.steps = steps;
        this.logId = logId;
    }

    /**
     * Increments the achievement by the steps, passing the logId along.
     */
    public final void run() {
        AppUtils.googleCalls.incrementAchievement(this.achievementId, this.steps, this.logId);
    }
}
