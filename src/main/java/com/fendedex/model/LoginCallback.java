/*
 * A failed login may pass either a null bundle or an empty one.
 */
package com.fendedex.model;

import android.os.Bundle;

/**
 * 1:登录回调，成功时 bundle 带服务器返回的用户数据（unid, nick_name, token 等）
 */
public interface LoginCallback {
    void callback(boolean status, Bundle params);
}
