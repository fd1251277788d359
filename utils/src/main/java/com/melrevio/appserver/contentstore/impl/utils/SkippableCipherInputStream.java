package com.melrevio.appserver.contentstore.impl.utils;

import java.io.IOException;
import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;

/**
 *
 * A CipherInputStream does not always implement skip(),
 * since skipping is not always possible with a certain cipher or input stream.
 * The logic in this class implements skip by reading and skipping.
 *
 */
public class SkippableCipherInputStream extends CipherInputStream {
  public SkippableCipherInputStream(InputStream is, Cipher c) {
    super(is, c);
  }

  @Override
  public long skip(long n) throws IOException {
    // Returns fewer than n bytes only at end of stream; zero or negative n skips nothing.
    long skipped = super.skip(n);

    long remaining = n - skipped;

    boolean eof = false;
    while (!eof && remaining > 0) {
      // Reading one byte forces more input to be decrypted, so the next super.skip has buffered
      // bytes to discard.
      int read = this.read();
      if (read == -1) {
        // EOF
        eof = true;
      } else {
        skipped ++;
        remaining = n - skipped;
      }

      if (!eof && remaining > 0) {
        skipped += super.skip(remaining);
        remaining = n - skipped;
      }
    }

    return skipped;
  }
}
