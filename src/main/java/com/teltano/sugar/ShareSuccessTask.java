/*
 * Holds a platform code and, when run, posts Sugar.nativeShareSuccess with it onto the GL thread.
 */
package com.teltano.sugar;

final class ShareSuccessTask implements Runnable {

	final int platform;
	ShareSuccessTask(int platform) {
		this.platform = platform;
	}

	@Override
	public void run() {
		Sugar.activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Sugar.nativeShareSuccess(platform);
			}
		});
	}
}
