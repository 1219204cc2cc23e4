// Stand-in for umeng's update agent (com.umeng.update.c as the code calls it). No update server here:
// the check finds no update.
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class c {
    // update
    public static void a(Context context) {
        Log.i("umeng", "update check: no update for " + context.getPackageName());
    }
}
