/*
 * Callers should read path only when status is true.
 */
package com.fendedex.model;

/**
 * 1:资源下载回调：成功时带下载文件的路径
 */
public interface RecDownloadCallback {
    void receive(boolean status, String path);
}
