package com.fendedex.model;

final class AppUtils$24$1 implements Runnable
{
  
  /**
   * Reports a failed login with no bundle.
   */
  public final void run() {
    AppUtils.loginCallback.callback(false, null);
  }
}
