/*
 * Base for connection kinds: subclasses supply start, the API-client variant ignores the client
 * unless overridden, and getController returns the object itself.
 */
package com.fendedex.model;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * 1:设备连接方式，自身即其控制
 */
abstract class ConnectType implements ConnectController {
    abstract void start(Activity activity, ClientConnCallback callback);

    void startWithApiClient(Activity activity, ClientConnCallback callback, GoogleApiClient apiClient) {
        start(activity, callback);
    }

    ConnectController getController() {
        return this;
    }
}
