/*
 * Holds one pay result; GameActivity posts it to the main-thread handler after 500 ms, and run
 * then forwards it to the GL thread inside a PayCallbackRunnable.
 */
package com.teltano.sugar;

class PayCallbackTask implements Runnable {
	
	final GameActivity activity;
	final boolean success;
	final String productId;
	
	PayCallbackTask(GameActivity activity, boolean success, String productId) {
		this.activity = activity;
		this.success = success;
		this.productId = productId;
	}

	@Override
	public void run() {
		activity.runOnGLThread(new PayCallbackRunnable(this));
	}
}
