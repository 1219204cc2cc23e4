/*
 * Posted to the GL thread by GameActivity.notifyRewardCompleted to call the native completion
 * method.
 */
package com.teltano.sugar;

class RewardCompletedTask implements Runnable {
	final GameActivity activity;
	RewardCompletedTask(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Sugar.nativeRewardAdCompleted();
	}
}
