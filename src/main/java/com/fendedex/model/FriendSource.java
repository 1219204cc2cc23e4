/*
 * Friend sources with fixed numeric codes, FACEBOOK 1 and GOOGLE 2. These codes become part of the
 * per-source preference keys for friend lists.
 */
package com.fendedex.model;

/**
 * 1:好友来源，值与 LoginPlatform 的编码一致
 */
enum FriendSource {
    FACEBOOK(1), GOOGLE(2);

    private final int value;

    FriendSource(int value) {
        this.value = value;
    }

    int getValue() {
        return this.value;
    }
}
