/*
 * BluetoothConnect calls both methods from its reader thread, not the main thread.
 */
package com.fendedex.model;

/**
 * 1:设备连接回调：连接结果（断开时 false）与收到的数据
 */
public interface ClientConnCallback {
    void connectCallback(boolean connected);

    void dataCallback(byte[] data);
}
