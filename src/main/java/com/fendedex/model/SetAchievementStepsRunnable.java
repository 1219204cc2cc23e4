/*
 * Runnable that holds an achievement id, a step count and a log id and forwards them to
 * AppUtils.googleCalls when run. It does no checks of its own, so zero or negative steps go
 * through as given.
 */
package com.fendedex.model;

final class SetAchievementStepsRunnable implements Runnable {
    private final transient String achievementId;
    private final transient int steps;
    private final transient String logId;

    SetAchievementStepsRunnable(final String achievementId, final int steps, final String logId) {
        this.achievementId = achievementId;
        this.steps = steps;
        this.logId = logId;
    }

    /**
     * Passes achievementId, steps and logId to setAchievementSteps in that order.
     */
    public final void run() {
        AppUtils.googleCalls.setAchievementSteps(this.achievementId, this.steps, this.logId);
    }
}
