package com.ixlerio.im.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC encryption of request payloads for the messaging server, which holds the same key and
 * IV. The result is Base64 without line breaks.
 */
public class MCryptUtil {
    private static final byte[] KEY = "ixlerio-im-key-1".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] IV = "ixlerio-im-iv-01".getBytes(StandardCharsets.US_ASCII);

    public String encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
