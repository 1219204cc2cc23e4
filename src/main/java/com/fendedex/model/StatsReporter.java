/*
 * Keeps one shared JSON record of launch data. init bumps the stored launch counter and fills in
 * device fields; stats returns a copy with the current unid added. Both methods lock the class.
 */
package com.fendedex.model;

import android.content.Context;
import android.os.Build;

import com.google.gson.JsonObject;

/**
 * 1:启动统计：记录启动次数与设备信息
 */
final class StatsReporter {
    private static final JsonObject stats = new JsonObject();

    private StatsReporter() {
    }

    static synchronized void init(Context context) {
        // A missing counter starts from "0", so the first launch stores 1; a stored value that is
        // not a number makes parseInt throw.
        int launches = Integer.parseInt(AppUtils.getPref("FENDEDEX_LAUNCHES", "0")) + 1;
        AppUtils.savePref("FENDEDEX_LAUNCHES", String.valueOf(launches));
        stats.addProperty("launches", launches);
        stats.addProperty("did", AppUtils.deviceUid());
        stats.addProperty("package", context.getPackageName());
        stats.addProperty("sdk", AppUtils.VERSION);
        stats.addProperty("model", Build.MODEL);
        stats.addProperty("os", Build.VERSION.SDK_INT);
    }

    static synchronized JsonObject stats() {
        // Copying keeps unid, and the appid and appkey that ServerApi adds later, out of the
        // shared record.
        JsonObject copy = stats.deepCopy();
        copy.addProperty("unid", AppUtils.getUnid());
        return copy;
    }
}
