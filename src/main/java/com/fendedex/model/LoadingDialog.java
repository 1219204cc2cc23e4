/*
 * A spinner-style progress dialog showing the loading_status string. Callers show and dismiss it
 * themselves.
 */
package com.fendedex.model;

import android.app.Activity;
import android.app.ProgressDialog;

import com.fendedex.sdk.r.R;

/**
 * 1:加载中对话框
 */
final class LoadingDialog extends ProgressDialog {
    LoadingDialog(Activity activity) {
        super(activity);
        setIndeterminate(true);
        setMessage(activity.getString(R.string.loading_status));
    }
}
