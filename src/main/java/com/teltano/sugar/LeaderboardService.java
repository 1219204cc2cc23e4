/*
 * Contract for showing a leaderboard, submitting an int score and passing on activity results.
 */
package com.teltano.sugar;

import android.content.Intent;

public interface LeaderboardService {
	void showLeaderboard();
	void submitScore(int score);
	void onActivityResult(int requestCode, int resultCode, Intent data);
}
