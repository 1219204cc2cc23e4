/*
 * Final step of a pay result: runs on the GL thread and calls the native success or failure method
 * with the game's product id.
 */
package com.teltano.sugar;

class PayCallbackRunnable implements Runnable {
	
	final PayCallbackTask task;
	PayCallbackRunnable(PayCallbackTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		if(task.success) {
			Sugar.nativePaySucc(task.productId);
		} else {
			Sugar.nativePayFailed(task.productId);
		}
	}
}
