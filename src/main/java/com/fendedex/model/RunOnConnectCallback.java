/*
 * Wraps a Runnable as a Google account callback. Every delivery of a non-null account runs the
 * action again, because nothing limits it to one run.
 */
package com.fendedex.model;

final class RunOnConnectCallback implements GoogleCalls.GoogleAccountCallback {
    private final transient Runnable action;

    RunOnConnectCallback(final Runnable action) {
        this.action = action;
    }

    /**
     * Runs the action only when an account is delivered; a null account is ignored.
     */
    public final void postGoogleAccount(final GoogleCalls.GoogleAccount account) {
        if (account != null) {
            this.action.run();
        }
    }
}
