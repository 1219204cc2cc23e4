/*
 * Opens the achievements display through AppUtils.googleCalls for the stored activity. A fresh
 * ShowAchievementsCallback, which only logs, is passed along with it.
 */
package com.fendedex.model;

import android.app.Activity;

final class ShowAchievementsRunnable implements Runnable {
    private final transient Activity activity;

    ShowAchievementsRunnable(final Activity activity) {
        this.activity = activity;
    }

    public final void run() {
        AppUtils.googleCalls.showAchievements(this.activity, new ShowAchievementsCallback());
    }
}
