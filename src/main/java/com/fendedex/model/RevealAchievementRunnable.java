package com.fendedex.model;

final class SetValueRunnable2 implements Runnable {
    private final transient String key;
    private final transient String value;

    SetValueRunnable2(final String key, final String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Reveals the achievement for the key, passing the value along.
     */
    public final void run() {
        AppUtils.googleCalls.revealAchievement(this.key, this.value);
    }
}
