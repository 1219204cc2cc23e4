/*
 * Posted to the UI thread by Sugar.loginFendeDex to call the activity's login hook.
 */
package com.teltano.sugar;

final class LoginTask implements Runnable {
	@Override
	public void run() {
		Sugar.activity.login();
	}
}
