/*
 * Each payload is encrypted in one doFinal call on a fresh Cipher, so the method keeps no state
 * and can run on any thread. Every failure becomes null.
 */
package com.tornerel.ads.dataflyer.e;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesEncryptor {

    /**
     * AES/CBC/PKCS5Padding with the key and IV's UTF-8 bytes. Null when the data is null or the
     * key or IV does not fit (the reporter then retries later).
     */
    public static byte[] encrypt(byte[] data, String key, String iv) {
        if (data == null || key == null || iv == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The key's UTF-8 length picks the AES size (16, 24 or 32 bytes), and the IV must be
            // 16 bytes. Any other length throws, which returns null.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }
}
