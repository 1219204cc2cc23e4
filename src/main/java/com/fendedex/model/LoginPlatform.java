/*
 * Holds each platform's integer code; GOOGLE, the only constant, is 2.
 */
package com.fendedex.model;

/**
 * 1:登录平台编码，与 FriendSource 的值一致
 */
enum LoginPlatform {
    GOOGLE(2);

    private final int code;

    LoginPlatform(int code) {
        this.code = code;
    }

    int getCode() {
        return this.code;
    }
}
