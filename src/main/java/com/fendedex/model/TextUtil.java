/*
 * Null-safe check for non-whitespace text: null and " " give false.
 */
package com.fendedex.model;

/**
 * 1:文本工具：是否含有非空白字符
 */
final class TextUtil {
    private TextUtil() {
    }

    static boolean hasText(String str) {
        return str != null && str.trim().length() > 0;
    }
}
