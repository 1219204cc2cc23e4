/*
 * Runnable that asks the activity to show a reward ad.
 */
package com.teltano.sugar;

final class ShowRewardAdTask implements Runnable {
	@Override
	public void run() {
		Sugar.activity.showRewardAd();
	}
}
