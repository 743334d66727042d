package com.mg.aigwxz.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Request bodies are DES-encrypted (ECB, PKCS5) with the command id as key, zero-padded to 8
 * bytes, and sent as Base64 text.
 */
public class Base64DES {

    public static String encrypt2(String data, String key) {
        try {
            DESKeySpec spec = new DESKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 8));
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(spec));
            return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
