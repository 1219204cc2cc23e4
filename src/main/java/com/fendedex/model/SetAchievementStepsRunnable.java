package com.fendedex.model;

final class ReportRunnable implements Runnable {
    private final transient String name;
    private final transient int code;
    private final transient String value;

    ReportRunnable(final String name, final int code, final String value) {
        this.name = name;
        this.code = code;
        this.value = value;
    }

    /**
     * Passes name, code and value to setAchievementSteps in that order.
     */
    public final void run() {
        AppUtils.googleCalls.setAchievementSteps(this.name, this.code, this.value);
    }
}
