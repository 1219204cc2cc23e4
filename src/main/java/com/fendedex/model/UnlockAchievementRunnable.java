/*
 * Runnable that holds an achievement id and a log id and forwards both to
 * AppUtils.googleCalls.unlockAchievement when run.
 */
package com.fendedex.model;

final class UnlockAchievementRunnable implements Runnable {
    private final transient String achievementId;
    private final transient String logId;

    UnlockAchievementRunnable(final String achievementId, final String logId) {
        this.achievementId = achievementId;
        this.logId = logId;
    }

    /**
     * Unlocks the achievement, passing the logId along.
     */
    public final void run() {
        AppUtils.googleCalls.unlockAchievement(this.achievementId, this.logId);
    }
}
