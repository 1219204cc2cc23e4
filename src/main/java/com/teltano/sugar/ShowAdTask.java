/*
 * Runnable that shows the activity's banner ad.
 */
package com.teltano.sugar;

final class ShowAdTask implements Runnable {
	@Override
	public void run() {
		Sugar.activity.showBanner();
	}
}
