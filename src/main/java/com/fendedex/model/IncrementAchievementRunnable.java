package com.fendedex.model;

final class ReportRunnable2 implements Runnable {
    private final transient String name;
    private final transient int code;
    private final transient String value;

    ReportRunnable2(final String name, final int code, final String value) {
        this.name = name;
        this.code = code;
        this.value = value;
    }

    /**
     * Increments the achievement for the name, passing code and value through unchanged.
     */
    public final void run() {
        AppUtils.googleCalls.incrementAchievement(this.name, this.code, this.value);
    }
}
