package com.fendedex.model;

final class SetValueRunnable implements Runnable {
    private final transient String key;
    private final transient String value;

    SetValueRunnable(final String key, final String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Unlocks the achievement for the key, passing the value along.
     */
    public final void run() {
        AppUtils.googleCalls.unlockAchievement(this.key, this.value);
    }
}
