/*
 * Id check: null, blank, or only zeros and dashes (e.g. "0000-00") is invalid, while "a0-1"
 * passes.
 */
package com.fendedex.model;

/**
 * 1:ID检查：非空且不全为0（关闭广告追踪时的ID全为0）
 */
final class TextChecks {
    private TextChecks() {
    }

    static boolean isValid(String id) {
        return TextUtil.hasText(id) && !id.replace("0", "").replace("-", "").isEmpty();
    }
}
