/*
 * Decrypts a Base64 string with AES in CBC mode with PKCS5 padding and returns the plaintext as
 * UTF-8 text.
 */
package app.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCrypto {
    public static String decrypt(String ciphertext, byte[] key, byte[] iv) throws Exception {
        // Both the key and the IV must be exactly 16 bytes, so only AES-128 keys pass; any other
        // length throws before a cipher is built.
        if (key.length != 16) {
            throw new IllegalArgumentException("498");
        }
        if (iv.length != 16) {
            throw new IllegalArgumentException("500");
        }
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
        byte[] decodedBytes = Base64.decode(ciphertext.getBytes("UTF-8"), Base64.DEFAULT);
        return new String(cipher.doFinal(decodedBytes), "utf-8");
    }
}
