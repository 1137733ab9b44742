package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class DigestsTest {
  @Test
  public void hexKeepsLeadingZerosAndMasksSign() {
    assertEquals("0aff", Digests.toHex(new byte[] {0x0a, (byte) 0xff}));
    assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", Digests.digestHex("SHA-1", "abc"));
    assertNull(Digests.digestHex("NO-SUCH", "abc"));
  }
}
