/*
 * Blocking network call whose reply is only logged, so it needs a worker thread.
 */
package com.fendedex.model;

/**
 * Sends the start statistics of StatsReporter to the server.
 */
final class StatsRunnable implements Runnable {
    public final void run() {
        AppUtils.logger.info("stats result:{}", ServerApi.reportStats(StatsReporter.stats()));
    }
}
