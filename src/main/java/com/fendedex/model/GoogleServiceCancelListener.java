/*
 * Only logs the result code of the cancelled dialog and the activity. Nothing here retries, shows
 * a message or reports the failure to the game.
 */
package com.fendedex.model;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 1:取消谷歌服务的修复对话框：谷歌服务仍不可用，下次 onResume 再检测
 */
final class GoogleServiceCancelListener implements DialogInterface.OnCancelListener {
    private final Activity activity;
    private final int result;

    GoogleServiceCancelListener(Activity activity, int result) {
        this.activity = activity;
        this.result = result;
    }

    public void onCancel(DialogInterface dialog) {
        AppUtils.logger.warn("google service dialog canceled:{} on {}", result, activity);
    }
}
