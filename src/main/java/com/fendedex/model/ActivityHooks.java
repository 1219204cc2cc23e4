/*
 * Tracks the most recently created or resumed activity in one static field that AdsManager reads
 * before it shows an ad, and clears that field only when that same activity is destroyed.
 */
package com.fendedex.model;

import android.app.Activity;
import android.content.Intent;

/**
 * 1:广告展示在当前页面：记下创建、恢复的页面，页面销毁后不再展示
 */
final class ActivityHooks {
    static Activity activity;

    static void onCreate(Activity created) {
        activity = created;
    }

    static void onResume(Activity resumed) {
        activity = resumed;
    }

    static void onPause(Activity paused) {
    }

    static void onDestroy(Activity destroyed) {
        if (activity == destroyed) activity = null;
    }

    static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
