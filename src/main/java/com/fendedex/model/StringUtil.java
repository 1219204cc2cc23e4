/*
 * Null-safe emptiness check: "" is empty, but " " is not, unlike TextUtil.hasText.
 */
package com.fendedex.model;

/**
 * 1:字符串工具
 */
final class StringUtil {
    private StringUtil() {
    }

    static boolean isNotEmpty(String str) {
        return str != null && str.length() > 0;
    }
}
