/*
 * Runnable that Sugar.showLeaderboard posts to the UI thread; it reads the static Sugar.activity
 * when it runs.
 */
package com.teltano.sugar;

final class LeaderboardTask implements Runnable {
	@Override
	public void run() {
		Sugar.activity.showLeaderboard();
	}
}
