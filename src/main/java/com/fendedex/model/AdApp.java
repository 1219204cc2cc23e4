/*
 * Supplies no-op lifecycle hooks that subclasses override one at a time, plus static helpers that
 * turn bytes into lowercase hex digests.
 */
package com.fendedex.model;

import android.app.Activity;
import android.content.Intent;

import java.security.MessageDigest;

/**
 * 1:接入SDK的生命周期，及其摘要工具
 */
public abstract class AdApp {

    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /**
     * 1:MD5摘要的16进制串
     */
    public static String hash(byte[] data) {
        return digest("MD5", data);
    }

    /**
     * 1:用作文件名的SHA-1摘要
     */
    public static String hashName(byte[] data) {
        return digest("SHA-1", data);
    }

    private static String digest(String algorithm, byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(data)) {
                // Masking with 0xFF stops a negative byte from sign-extending, so each byte gives
                // exactly two hex digits; a 16-byte MD5 digest becomes 32 characters and a 20-byte
                // SHA-1 digest becomes 40.
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception ex) {
            // Any digest failure is rethrown unchecked, so callers of hash and hashName need no
            // checked handling.
            throw new IllegalStateException(ex);
        }
    }
}
