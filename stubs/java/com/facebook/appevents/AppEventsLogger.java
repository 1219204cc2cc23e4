// Stand-in for the Facebook SDK's AppEventsLogger: notes when the app became active and logs each
// session's length; sends nothing.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public final class AppEventsLogger {
    private static long activeSince;

    private AppEventsLogger() {
    }

    public static synchronized void activateApp(Context context) {
        activeSince = System.currentTimeMillis();
        Log.i("AppEventsLogger", "activateApp " + context.getPackageName());
    }

    public static synchronized void deactivateApp(Context context) {
        if (activeSince > 0) {
            Log.i("AppEventsLogger", "session of " + context.getPackageName() + ": " + (System.currentTimeMillis() - activeSince) + " ms");
        }
        activeSince = 0;
    }
}
