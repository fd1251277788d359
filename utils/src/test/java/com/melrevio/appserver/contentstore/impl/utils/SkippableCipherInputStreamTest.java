/*
 * Checks that skip on the decrypting stream counts plaintext bytes. A 1000-byte pattern, where
 * each byte equals its index modulo 256, is AES-encrypted and then read back.
 */
package com.melrevio.appserver.contentstore.impl.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.Test;

class SkippableCipherInputStreamTest {

  @Test
  void skipsDecryptedBytes() throws Exception {
    byte[] plain = new byte[1000];
    for (int i = 0; i < plain.length; i++) {
      plain[i] = (byte) i;
    }
    var key = new SecretKeySpec(new byte[16], "AES");
    var cipher = Cipher.getInstance("AES");
    cipher.init(Cipher.ENCRYPT_MODE, key);
    byte[] encrypted = cipher.doFinal(plain);
    cipher.init(Cipher.DECRYPT_MODE, key);
    var in = new SkippableCipherInputStream(new ByteArrayInputStream(encrypted), cipher);

    assertEquals(0, in.skip(0));
    assertEquals(0, in.read());
    assertEquals(700, in.skip(700));
    // After reading byte 0 and skipping 700, the position is 701, so the byte read is 701 & 0xff =
    // 189.
    assertEquals(701 & 0xff, in.read());
    // At position 702, 298 bytes remain, so a larger skip stops at the end.
    assertEquals(298, in.skip(1000));
  }
}
