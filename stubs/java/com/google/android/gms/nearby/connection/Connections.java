// Stand-in for Play services' Nearby Connections: the endpoints of this process that connect under
// the same service id are paired (the first one waits and hosts), and messages are handed over in
// memory.
package com.google.android.gms.nearby.connection;

import java.util.HashMap;
import java.util.Map;

public class Connections {
    public interface MessageListener {
        void onConnected(boolean host);

        void onMessageReceived(byte[] payload);

        void onDisconnected();
    }

    private final Map<String, MessageListener> waiting = new HashMap<String, MessageListener>();
    private final Map<MessageListener, MessageListener> peers = new HashMap<MessageListener, MessageListener>();

    public void connect(String serviceId, MessageListener listener) {
        MessageListener host;
        synchronized (this) {
            host = waiting.remove(serviceId);
            if (host == null || host == listener) {
                waiting.put(serviceId, listener);
                return;
            }
            peers.put(host, listener);
            peers.put(listener, host);
        }
        // Callbacks run synchronously on the caller's thread, unlike Nearby's asynchronous
        // delivery.
        host.onConnected(true);
        listener.onConnected(false);
    }

    public void sendReliableMessage(MessageListener from, byte[] payload) {
        MessageListener to;
        synchronized (this) {
            to = peers.get(from);
        }
        if (to == null) {
            throw new IllegalStateException("not connected");
        }
        // The same array reaches the receiver uncopied, unlike Nearby, which transmits its bytes.
        to.onMessageReceived(payload);
    }

    public void disconnect(MessageListener listener) {
        MessageListener peer;
        synchronized (this) {
            waiting.values().remove(listener);
            peer = peers.remove(listener);
            if (peer != null) {
                peers.remove(peer);
            }
        }
        if (peer != null) {
            peer.onDisconnected();
        }
    }
}
