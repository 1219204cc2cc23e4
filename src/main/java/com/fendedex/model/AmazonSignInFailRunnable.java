/*
 * Ends an Amazon login attempt as failed, on the AppUtils executor.
 */
package com.fendedex.model;

final class AmazonSignInFailRunnable implements Runnable
{
  
  /**
   * Reports a failed login with no bundle.
   */
  public final void run() {
    AppUtils.loginCallback.callback(false, null);
  }
}
