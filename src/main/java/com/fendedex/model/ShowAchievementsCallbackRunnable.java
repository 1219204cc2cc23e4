/*
 * Runnable that keeps an activity and a callback so the achievements screen can be opened later,
 * on whatever thread it is posted to. run makes one call to AppUtils.googleCalls.
 */
package com.fendedex.model;

import android.app.Activity;

final class ShowAchievementsCallbackRunnable implements Runnable {
    private final transient Activity activity;
    private final transient VoidCallback voidCallback;

    ShowAchievementsCallbackRunnable(final Activity activity, final VoidCallback callback) {
        this.activity = activity;
        this.voidCallback = callback;
    }

    /**
     * Shows achievements for the activity; the given callback is passed through to googleCalls.
     */
    public final void run() {
        AppUtils.googleCalls.showAchievements(this.activity, this.voidCallback);
    }
}
