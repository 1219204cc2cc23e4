/*
 * Encodes with NO_WRAP, giving one line with no trailing newline; decoding uses the default flags.
 */
package com.fendedex.model;

import android.util.Base64;

/**
 * 1:Base64编解码
 */
final class Base64Util {
    private Base64Util() {
    }

    static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    static byte[] decode(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
