/*
 * Runnable that only forwards to Sugar.onAuthFailed when run.
 */
package com.teltano.sugar;

final class AuthFailedTask implements Runnable {
	@Override
	public void run() {
		Sugar.onAuthFailed();
	}
}
