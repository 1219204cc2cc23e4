/*
 * Runnable that GameActivity.showFeedback posts to the UI thread to call e() on the activity's
 * feedback object.
 */
package com.teltano.sugar;

class FeedbackTask implements Runnable {
	final GameActivity activity;
	FeedbackTask(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.feedback.e();
	}
}
