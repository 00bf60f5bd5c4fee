/*
 * Encrypts and decrypts strings with AES in ECB mode, using the key string's UTF-8 bytes directly
 * as the AES key. Each call builds its own Cipher, so no state is shared between calls.
 */
package com.eldero.android.product.application.jiangxi.unit;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding with the key's UTF-8 bytes; cipher text as Base64 (NO_WRAP).
 */
public class AESUtil {

    public static String Encrypt(String src, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key's UTF-8 length must be 16, 24 or 32 bytes or init throws; e.g. a 16-character
        // ASCII key gives AES-128.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        return Base64.encodeToString(cipher.doFinal(src.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    public static String Decrypt(String src, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        // With a wrong key or altered input, doFinal throws, usually a padding error, and the
        // exception reaches the caller.
        return new String(cipher.doFinal(Base64.decode(src, Base64.NO_WRAP)), "UTF-8");
    }
}
