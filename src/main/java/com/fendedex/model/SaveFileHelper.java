/*
 * Gives the folder "fendedex" inside the app's internal files directory, creating it on first use,
 * and returns its absolute path.
 */
package com.fendedex.model;

import android.content.Context;

import java.io.File;

/**
 * 1:SDK文件保存目录
 */
final class SaveFileHelper {
    private SaveFileHelper() {
    }

    static String getSavePath(Context context) {
        File dir = new File(context.getFilesDir(), "fendedex");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
