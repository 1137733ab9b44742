/*
 * Turns bytes into lowercase hex and computes digests, either of a string's UTF-8 bytes or, as
 * MD5, of a whole stream; a failure prints a trace and returns null.
 */
package app.util;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Digests {
  public static String toHex(byte[] bytes) {
    StringBuffer sb = new StringBuffer(bytes.length);
    for (int i = 0; i < bytes.length; i++) {
      // Masking with 0xFF makes the byte unsigned, so -1 becomes ff, and the zero pad keeps two
      // digits per byte: 0x0A gives 0a.
      String s = Integer.toHexString(0xFF & bytes[i]);
      if (s.length() < 2) {
        sb.append(0);
      }
      sb.append(s);
    }
    return sb.toString();
  }

  public static String digestHex(String algorithm, String content) {
    try {
      MessageDigest digest = MessageDigest.getInstance(algorithm);
      digest.update(content.getBytes(
          StandardCharsets.UTF_8));
      byte[] bytes = digest.digest();
      return toHex(bytes);
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    }

    return null;
  }

  /**
   * Reads to the end of the stream but leaves it open; the caller closes it.
   */
  public static byte[] md5Stream(InputStream input) {
    try {
      MessageDigest md = MessageDigest.getInstance("MD5");
      byte[] buff = new byte[4096];//buff用于存放循环读取的临时数据
      int rc = 0;
      while ((rc = input.read(buff)) != -1) {
        md.update(buff, 0, rc);
      }
      return md.digest();
    } catch (NoSuchAlgorithmException | IOException e) {
      e.printStackTrace();
    }
    return null;
  }
}
