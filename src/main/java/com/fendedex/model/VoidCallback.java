/*
 * Callback with no arguments and no result; LeaderboardServiceImpl passes one to
 * AppUtils.showGoogleScoreView.
 */
package com.fendedex.model;

/**
 * 1:无参数回调
 */
public interface VoidCallback {
    void callback();
}
