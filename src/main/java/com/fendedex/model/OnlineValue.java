/*
 * An immutable key and value pair; both fields are set once in the constructor.
 */
package com.fendedex.model;

/**
 * 1:在线参数
 */
final class OnlineValue {
    final String key;
    final String value;

    OnlineValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
