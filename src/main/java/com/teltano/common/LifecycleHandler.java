/*
 * Base lifecycle hook whose callbacks all do nothing; create() instantiates LifecycleListenerImpl
 * by class name and stores the activity on it, so callers get either that subclass or null and
 * must null-check before forwarding each activity callback.
 */
package com.teltano.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class LifecycleHandler {
	
	protected Activity activity;
	
	public static LifecycleHandler create(Activity activity) {
		// Any failure (class missing, not instantiable, or not a LifecycleHandler) leaves handler
		// null, so activity is set only when an instance exists.
		LifecycleHandler handler = null;
		try {
			handler = (LifecycleHandler)(Class.forName("com.teltano.common.LifecycleListenerImpl").newInstance());
			handler.activity = activity;
		} catch (Exception e) { }
		return handler;
	}
	
	public void resume() { }
	
	public void activityResult(int requestCode, int resultCode, Intent intent) { }
	
	public void initialize(Bundle savedInstanceState) { }
	
	public void pause() { }
	
	public void start() { }
	
	public void stop() { }
	
	public void destroy() { }

}
