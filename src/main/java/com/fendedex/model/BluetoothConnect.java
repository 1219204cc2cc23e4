/*
 * Opens one RFCOMM link on a background thread: it tries each paired device as a client and, if
 * none accepts, waits as host for one incoming connection. Once the link is open it reports
 * connected, then reads length-prefixed messages in a loop and hands each to the callback. Any IO
 * or permission error ends the loop, clears the socket and reports false. write and disconnect use
 * the same volatile socket field from other threads.
 */
package com.fendedex.model;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * 1:蓝牙连接：先连已配对设备（客户端），都连不上则监听等待（主机）；消息带长度前缀
 */
final class BluetoothConnect extends ConnectType {
    private static final UUID SERVICE_UUID = UUID.fromString("6c0b2d8e-3f1a-4c57-9a43-0f1d2e5b7a91");
    private volatile BluetoothSocket socket;
    private volatile boolean host;

    void start(final Activity activity, final ClientConnCallback callback) {
        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A missing or disabled adapter throws on the caller's thread, before any thread starts
        // and without the callback being called.
        if (adapter == null || !adapter.isEnabled()) {
            throw new IllegalStateException("bluetooth not enabled");
        }
        new Thread(new Runnable() {
            public void run() {
                try {
                    open(adapter, activity.getPackageName());
                    callback.connectCallback(true);
                    DataInputStream in = new DataInputStream(socket.getInputStream());
                    while (true) {
                        // Each message is a 4-byte big-endian length followed by that many bytes;
                        // for a 5-byte payload the stream carries 00 00 00 05 and then the five
                        // bytes.
                        byte[] data = new byte[in.readInt()];
                        in.readFully(data);
                        callback.dataCallback(data);
                    }
                } catch (IOException | SecurityException e) {
                    AppUtils.logger.warn("bluetooth closed:{}", e.toString());
                    socket = null;
                    callback.connectCallback(false);
                }
            }
        }).start();
    }

    private void open(BluetoothAdapter adapter, String name) throws IOException {
        for (BluetoothDevice device : adapter.getBondedDevices()) {
            BluetoothSocket client = device.createRfcommSocketToServiceRecord(SERVICE_UUID);
            try {
                client.connect();
                this.host = false;
                this.socket = client;
                return;
            } catch (IOException e) {
                client.close();
            }
        }
        // Reached only when no bonded device accepted. accept blocks until a peer connects, and
        // the server socket is closed right after, so only that one peer is served.
        BluetoothServerSocket server = adapter.listenUsingRfcommWithServiceRecord(name, SERVICE_UUID);
        this.host = true;
        this.socket = server.accept();
        server.close();
    }

    public void disconnect() throws IOException {
        BluetoothSocket current = this.socket;
        this.socket = null;
        if (current != null) {
            current.close();
        }
    }

    public boolean isConnected() {
        BluetoothSocket current = this.socket;
        return current != null && current.isConnected();
    }

    public boolean isHost() {
        return this.host;
    }

    public synchronized void write(byte[] data) throws IOException {
        DataOutputStream out = new DataOutputStream(this.socket.getOutputStream());
        out.writeInt(data.length);
        out.write(data);
        out.flush();
    }
}
