// Stand-in for the AppsFlyer tracking SDK (not served): keeps the dev key and the user id and
// logs each tracked launch instead of sending it.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

public final class AppsFlyerLib {
    private static String devKey;
    private static String appUserId;

    public static void setAppsFlyerKey(String key) {
        devKey = key;
    }

    public static void setAppUserId(String userId) {
        appUserId = userId;
    }

    public static void sendTracking(Context context) {
        Log.i("AppsFlyer", "launch " + context.getPackageName() + " key=" + devKey + " user=" + appUserId);
    }
}
