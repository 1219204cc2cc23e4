/*
 * Defers the reveal call to whichever thread executes this Runnable. AppUtils.googleCalls is read
 * at run time and must be set by then.
 */
package com.fendedex.model;

final class RevealAchievementRunnable implements Runnable {
    private final transient String achievementId;
    private final transient String logId;

    RevealAchievementRunnable(final String achievementId, final String logId) {
        this.achievementId = achievementId;
        this.logId = logId;
    }

    /**
     * Reveals the achievement, passing the logId along.
     */
    public final void run() {
        AppUtils.googleCalls.revealAchievement(this.achievementId, this.logId);
    }
}
