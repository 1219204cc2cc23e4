/*
 * Posted to the GL thread by notifyRewardDismissed to call Sugar.nativeRewardAdDismiss.
 */
package com.teltano.sugar;

class RewardDismissedTask implements Runnable {
	final GameActivity activity;
	RewardDismissedTask(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Sugar.nativeRewardAdDismiss();
	}
}
