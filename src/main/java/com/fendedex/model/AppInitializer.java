/*
 * Reads AppUtils.debugable once, so set it before init; when it is false only warnings and errors
 * are logged.
 */
package com.fendedex.model;

import android.util.Log;

import org.slf4j.impl.AndroidLogger;

/**
 * 1:SDK初始化：按调试状态设置日志级别
 */
final class AppInitializer {
    private AppInitializer() {
    }

    static void init() {
        AndroidLogger.setLogLevel(AppUtils.debugable ? Log.VERBOSE : Log.WARN);
    }
}
