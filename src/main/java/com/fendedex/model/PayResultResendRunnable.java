/*
 * Runs as a background poller that keeps resending saved Google purchase results.
 */
package com.fendedex.model;

/**
 * Background poller that waits 10 seconds, then calls AppUtils.resendGooglePayResults() once a second
 * while running is true.
 */
final class PayResultResendRunnable implements Runnable
{
  private boolean running = true;
  
  public final void run() {
    try {
      // An interrupt during this first wait is only logged, and polling still starts.
      Thread.sleep(10000L);
    } catch (InterruptedException e) {
      AppUtils.logger.warn("Exception", e);
    }
    // An interrupt inside the loop is logged and polling continues; only running decides when the
    // loop exits.
    while (this.running) {
      try {
        Thread.sleep(1000L);
        AppUtils.logger.warn("GOOGLE check result...");
        AppUtils.resendGooglePayResults();
      } catch (InterruptedException ex) {
        AppUtils.logger.warn("Exception", ex);
      }
    }
  }
}
