package com.fendedex.model;

final class AchievementArrayRunnable implements Runnable {
    private final transient ArgCallback argCallback;

    AchievementArrayRunnable(final ArgCallback callback) {
        this.argCallback = callback;
    }

    /**
     * Hands the current Google API client straight to the callback.
     */
    public final void run() {
        this.argCallback.callback(AppUtils.googleCalls.getApiClient());
    }
}
