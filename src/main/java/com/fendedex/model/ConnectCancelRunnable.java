package com.fendedex.model;

import java.util.concurrent.atomic.AtomicBoolean;

final class ConnectCancelRunnable implements Runnable {
    private final transient AtomicBoolean finished;
    private final transient ClientConnCallback clientCallback;

    ConnectCancelRunnable(final AtomicBoolean finished, final ClientConnCallback callback) {
        this.finished = finished;
        this.clientCallback = callback;
    }

    /**
     * Reports a failed connection only if the shared flag is still false when this runs.
     */
    public final void run() {
        if (!this.finished.get()) {
            this.clientCallback.connectCallback(false);
        }
    }
}
