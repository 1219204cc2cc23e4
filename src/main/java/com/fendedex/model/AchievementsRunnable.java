/*
 * Defers an achievements load: when run, it hands the stored callback to
 * AppUtils.googleCalls.loadAchievements.
 */
package com.fendedex.model;

final class AchievementsRunnable implements Runnable {
    private final transient ArgCallback argCallback;

    AchievementsRunnable(final ArgCallback callback) {
        this.argCallback = callback;
    }

    public final void run() {
        AppUtils.googleCalls.loadAchievements(this.argCallback);
    }
}
