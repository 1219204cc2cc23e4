/*
 * Operations on an open link; BluetoothConnect implements them over one RFCOMM socket.
 */
package com.fendedex.model;

import java.io.IOException;

/**
 * 1:设备连接控制
 */
interface ConnectController {
    void disconnect() throws IOException;

    boolean isConnected();

    boolean isHost();

    void write(byte[] data) throws IOException;
}
