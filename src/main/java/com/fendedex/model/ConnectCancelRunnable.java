/*
 * Holds the same AtomicBoolean that the starting code sets, so whether false is reported depends
 * on the flag at the moment run executes, not when this object is made.
 */
package com.fendedex.model;

import java.util.concurrent.atomic.AtomicBoolean;

final class ConnectCancelRunnable implements Runnable {
    private final transient AtomicBoolean startResult;
    private final transient ClientConnCallback clientCallback;

    ConnectCancelRunnable(final AtomicBoolean startResult, final ClientConnCallback callback) {
        this.startResult = startResult;
        this.clientCallback = callback;
    }

    /**
     * Reports a failed connection only if the shared flag has been set to false when this runs.
     */
    public final void run() {
        if (!this.startResult.get()) {
            this.clientCallback.connectCallback(false);
        }
    }
}
