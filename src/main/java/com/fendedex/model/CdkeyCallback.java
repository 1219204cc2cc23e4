/*
 * Success: reward set, error null; failure: reward null, error set.
 */
package com.fendedex.model;

/**
 * 1:cdkey回调：成功时带服务器给的奖励，失败时带提示文字
 */
public interface CdkeyCallback {
    void cdkeyCallback(boolean status, String reward, String error);
}
