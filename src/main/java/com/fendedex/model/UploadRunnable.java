/*
 * Uploads the packed save data with uploadStore on a worker thread and picks a result message.
 * Unless silent, it posts a toast, then reports success to argCallback. The message starts as
 * SUCCESS and changes only when the upload fails.
 */
package com.fendedex.model;

import android.app.Activity;
import android.app.ProgressDialog;

import com.fendedex.sdk.r.R;
import com.google.gson.JsonObject;

final class UploadRunnable implements Runnable {
    private final transient String saveData;
    private final transient boolean silent;
    private final transient Activity activity;
    private final transient ArgCallback argCallback;
    private final transient ProgressDialog progressDialog;

    UploadRunnable(final String saveData, final boolean silent, final Activity activity, final ArgCallback callback, final ProgressDialog progressDialog) {
        this.saveData = saveData;
        this.silent = silent;
        this.activity = activity;
        this.argCallback = callback;
        this.progressDialog = progressDialog;
    }

    /**
     * Uploads the packed save data on this thread. The toast and dialog go to the UI thread; the callback
     * runs here.
     */
    public final void run() {
        String msg;
        boolean status = false;
        msg = AppUtils.findCodeString("SUCCESS");
        final JsonObject ret = ServerApi.uploadStore(AppUtils.getUnid(), AppUtils.deviceUid(), this.saveData);
        // Only code 1000 is success. A null reply, or a reply without code or codeValue, falls back
        // to the FAIL message.
        if (ret != null && ret.has("code") && ret.get("code").getAsInt() == 1000) {
            status = true;
        } else {
            if (ret != null && ret.has("codeValue")) {
                msg = AppUtils.findCodeString(ret.get("codeValue").getAsString());
            } else {
                msg = AppUtils.findCodeString("FAIL");
            }
        }
        // If no message string was found, the network-failure text is shown instead.
        if (msg == null) {
            msg = AppUtils.context.getString(R.string.network_fail);
        }
        // In silent mode no toast is shown and the dialog stays open.
        if (!this.silent) {
            this.activity.runOnUiThread(new UploadResultToastRunnable(this.activity, msg, this.progressDialog));
        }
        // The callback gets a Boolean on this worker thread, in silent mode too, and may run
        // before the toast shows.
        this.argCallback.callback(status);
    }
}
