/*
 * Connects the game's LeaderboardService to the SDK, using the one board id from resources.
 */
package com.teltano.pond;

import android.content.Intent;

import com.fendedex.model.AppUtils;
import com.fendedex.model.VoidCallback;
import com.teltano.sugar.LeaderboardService;

import me.fendedex.pond.R;

class LeaderboardServiceImpl implements LeaderboardService, VoidCallback {
	
	final MainActivity activity;
	final String boardId;
	
	LeaderboardServiceImpl(MainActivity activity) {
		this.activity = activity;
		this.boardId = activity.getString(R.string.leaderboard_id);
	}

	@Override
	public void showLeaderboard() {
		// Passes itself as the VoidCallback; its callback() is empty, so closing the board
		// triggers nothing here.
		AppUtils.showGoogleScoreView(boardId, this);
	}

	@Override
	public void submitScore(final int score) {
		// The score is submitted from the UI thread, whatever thread calls this.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AppUtils.submitGoogleScore(activity, boardId, score);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 结果由 LifecycleListenerImpl 交给 SDK
	}

	@Override
	public void callback() {
	}

}
