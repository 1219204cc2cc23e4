// Stand-in for the Chartboost SDK (not served): logs its start and keeps the delegate and the
// activity it runs in through its lifecycle; it shows no ads.
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

public final class Chartboost {
    private static ChartboostDelegate delegate;
    private static Activity activity;

    public static void startWithAppId(Activity host, String id, String signature) {
        activity = host;
        Log.i("Chartboost", "started " + id);
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    public static void onCreate(Activity host) {
        activity = host;
    }

    public static void onStart(Activity host) {
        activity = host;
    }

    public static void onResume(Activity host) {
        activity = host;
    }

    public static void onPause(Activity host) {
    }

    public static void onStop(Activity host) {
    }

    public static void onDestroy(Activity host) {
        if (activity == host) activity = null;
    }
}
