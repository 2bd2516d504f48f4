package com.pelvatix.base.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts a password with the session's access token before it is sent: AES with the token's
 * MD5 as key, PKCS5 padding, Base64 without line breaks. Null when either value is missing.
 */
public final class EncryptionUtils {

    private EncryptionUtils() {
    }

    public static String aesEncrypt(String content, String key) {
        return run(Cipher.ENCRYPT_MODE, content, key);
    }

    public static String aesDecrypt(String content, String key) {
        return run(Cipher.DECRYPT_MODE, content, key);
    }

    private static String run(int mode, String content, String key) {
        if (content == null || key == null || key.isEmpty()) {
            return null;
        }
        try {
            byte[] secret = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(secret, "AES"));
            if (mode == Cipher.ENCRYPT_MODE) {
                return Base64.encodeToString(cipher.doFinal(content.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
            }
            return new String(cipher.doFinal(Base64.decode(content, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
