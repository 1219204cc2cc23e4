/*
 * Wraps a Connections link behind the ConnectType operations and forwards connection changes and
 * received payloads to the stored ClientConnCallback. start must run first, so that callback is
 * set before the link calls back. connected and host are volatile so that values written in link
 * callbacks are seen by other threads.
 */
package com.fendedex.model;

import android.app.Activity;

import com.google.android.gms.nearby.Nearby;
import com.google.android.gms.nearby.connection.Connections;

/**
 * 1:Nearby 连接：同一应用先到的设备作主机等待，后到的加入
 */
class NearbyConnect extends ConnectType implements Connections.MessageListener {
    /**
     * The field is package-visible and non-final, so GoogleRtConnect can replace the link before
     * joining.
     */
    Connections link = Nearby.Connections;
    ClientConnCallback callback;
    private volatile boolean connected;
    private volatile boolean host;

    void start(Activity activity, ClientConnCallback callback) {
        this.callback = callback;
        this.link.connect(activity.getPackageName(), this);
    }

    public void onConnected(boolean host) {
        this.host = host;
        this.connected = true;
        this.callback.connectCallback(true);
    }

    public void onMessageReceived(byte[] payload) {
        this.callback.dataCallback(payload);
    }

    public void onDisconnected() {
        this.connected = false;
        this.callback.connectCallback(false);
    }

    public void disconnect() {
        // connected is cleared at once instead of waiting for onDisconnected, and the callback is
        // not told here.
        this.connected = false;
        this.link.disconnect(this);
    }

    public boolean isConnected() {
        return this.connected;
    }

    public boolean isHost() {
        return this.host;
    }

    public void write(byte[] data) {
        this.link.sendReliableMessage(this, data);
    }
}
