/*
 * Forwards each activity lifecycle callback to the matching AppUtils static method, passing the
 * activity stored by LifecycleHandler.create. That field is null unless the instance came from
 * create, and initialize must run before the other callbacks, as MainActivity does from onCreate.
 */
package com.teltano.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fendedex.model.AppUtils;

public class LifecycleListenerImpl extends LifecycleHandler {
	
	private Handler mainHandler;

	@Override
	public void resume() {
		super.resume();
		AppUtils.onResume(activity);
	}
	
	@Override
	public void activityResult(int requestCode, int resultCode, Intent intent) {
		super.activityResult(requestCode, resultCode, intent);
		AppUtils.onActivityResult(activity, requestCode, resultCode, intent);
	}
	
	@Override
	public void initialize(Bundle savedInstanceState) {
		super.initialize(savedInstanceState);
		mainHandler = new Handler(Looper.getMainLooper());
		// Both flags are set before initial and onCreate run.
		AppUtils.setSignCodeCheckEnabled(false);
		AppUtils.setDebugable(false);
		// Times initial and onCreate together and logs the elapsed milliseconds under the tag XXX;
		// e.g. a start of 1000 and an end of 1250 logs "onCreate 250ms".
		long time = System.currentTimeMillis();
		AppUtils.initial(activity);
		AppUtils.onCreate(activity);
		Log.d("XXX", "onCreate " + (System.currentTimeMillis() - time) + "ms");
	}
	
	@Override
	public void pause() {
		super.pause();
		AppUtils.onPause(activity);
	}
	
	@Override
	public void start() {
		super.start();
		AppUtils.onStart(activity);
	}
	
	@Override
	public void stop() {
		super.stop();
		AppUtils.onStop(activity);
	}
	
	@Override
	public void destroy() {
		super.destroy();
		AppUtils.onDestroy(activity);
	}

}
