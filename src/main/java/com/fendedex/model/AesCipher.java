/*
 * Wraps AES encryption of byte arrays and builds a fresh Cipher on every call. Because the IV
 * comes from the key string rather than from random bytes, equal plaintexts under one key give
 * equal ciphertexts. decrypt checks the input length before it does any cryptographic work.
 */
package com.fendedex.model;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 1:AES/CBC/PKCS5加解密，密钥和IV取自密钥串的SHA-256（前16字节为密钥，后16字节为IV）
 */
final class AesCipher {
    private AesCipher() {
    }

    static byte[] encrypt(byte[] data, String key) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return cipher(Cipher.ENCRYPT_MODE, key).doFinal(data);
    }

    static byte[] decrypt(byte[] data, String key) throws PayDataException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Padded AES output is always a nonzero multiple of 16 bytes, so any other length is
        // rejected as PayDataException before the cipher runs; a 33-byte input fails here and not
        // inside doFinal.
        if (data == null || data.length == 0 || data.length % 16 != 0) {
            throw new PayDataException("encrypted pay data has a wrong length");
        }
        return cipher(Cipher.DECRYPT_MODE, key).doFinal(data);
    }

    private static Cipher cipher(int mode, String key) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        // The key string is encoded as UTF-8 before hashing, so the derived key and IV do not
        // depend on the platform's default charset.
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(Arrays.copyOf(hash, 16), "AES"), new IvParameterSpec(Arrays.copyOfRange(hash, 16, 32)));
        return cipher;
    }
}
