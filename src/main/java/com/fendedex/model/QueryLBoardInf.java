/*
 * On failure data is null, so check status before reading it.
 */
package com.fendedex.model;

/**
 * 1:排行榜查询回调，成功时 data 为服务器返回的排行 JSON
 */
public interface QueryLBoardInf {
    void callback(boolean status, String data);
}
