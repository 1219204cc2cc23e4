/*
 * Disconnects Facebook by clearing the SDK's current access token, logs it, then calls the given
 * callback, so later Facebook calls see no token.
 */
package com.fendedex.model;

import com.facebook.AccessToken;

/**
 * 1:断开Facebook：清除当前令牌，然后回调
 */
final class FacebookDisconnectRunnable implements Runnable {
    private final VoidCallback callback;

    FacebookDisconnectRunnable(VoidCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        AccessToken.setCurrentAccessToken(null);
        AppUtils.logger.info("facebook disconnected");
        callback.callback();
    }
}
