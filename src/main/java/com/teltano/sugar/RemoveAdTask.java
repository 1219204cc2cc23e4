/*
 * Runnable that hides the activity's banner ad.
 */
package com.teltano.sugar;

final class RemoveAdTask implements Runnable {
	@Override
	public void run() {
		Sugar.activity.hideBanner();
	}
}
