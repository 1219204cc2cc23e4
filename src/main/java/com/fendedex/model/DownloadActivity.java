/*
 * Shows a spinner while a worker on the AppUtils executor fetches the res_url resource and writes
 * it to the save directory. The result goes back on the UI thread to the callback from
 * AppUtils.getRecDownloadCallback, and the activity finishes whether or not the download worked.
 */
package com.fendedex.model;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 1:资源下载界面：下载应用信息在线参数res_url所指的资源到保存目录，结果交给startResDownload的回调
 */
public class DownloadActivity extends Activity implements Runnable {
    /**
     * Set only after the write succeeds, so a null path means no URL, no data or a failed write,
     * and in that case the callback receives false.
     */
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ProgressBar(this));
        AppUtils.getExecutor().execute(this);
    }

    public void run() {
        final ServerAppInfo info = AppUtils.getServerAppInfo();
        final OnlineValue resUrl = info == null ? null : info.onlineValues.get("res_url");
        if (resUrl != null) {
            final byte[] data = HttpLoader.loadBytes(resUrl.value);
            if (data != null) {
                // For a URL ending in /pack/res.zip the file is res.zip in the save directory; an
                // existing file with that name is overwritten.
                final File file = new File(AppUtils.getSaveFilePath(this), Uri.parse(resUrl.value).getLastPathSegment());
                try {
                    final FileOutputStream out = new FileOutputStream(file);
                    try {
                        out.write(data);
                    } finally {
                        out.close();
                    }
                    path = file.getAbsolutePath();
                } catch (Exception e) {
                    AppUtils.logger.warn("Exception", e);
                }
            }
        }
        AppUtils.logger.info("download ret:{}", path);
        runOnUiThread(new Runnable() {
            public void run() {
                final RecDownloadCallback callback = AppUtils.getRecDownloadCallback();
                if (callback != null) {
                    callback.receive(path != null, path);
                }
                finish();
            }
        });
    }
}
