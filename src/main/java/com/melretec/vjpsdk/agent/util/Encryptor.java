package com.melretec.vjpsdk.agent.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the Sdk-Param header and the statistic transdata. The server decrypts them the same
 * way: Base64, then AES/ECB/PKCS5Padding with the 16-byte MD5 of the key name as the key.
 */
public final class Encryptor {

    private Encryptor() {
    }

    /**
     * Base64 (no line breaks) of AES/ECB/PKCS5Padding(plain as UTF-8), keyed by MD5(keyName).
     */
    public static String encrypt(String plain, String keyName) throws UnsupportedEncodingException {
        try {
            byte[] key = MessageDigest.getInstance("MD5").digest(keyName.getBytes("UTF-8"));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            byte[] encrypted = cipher.doFinal(plain.getBytes("UTF-8"));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // MD5 and AES/ECB/PKCS5Padding are always present in the JDK.
            throw new IllegalStateException(e);
        }
    }
}
