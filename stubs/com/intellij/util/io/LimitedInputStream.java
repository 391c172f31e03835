// Stand-in for the platform's LimitedInputStream, written from its callers in this project.
package com.intellij.util.io;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads at most the given number of bytes from the wrapped stream. Closing it closes that stream.
 */
public class LimitedInputStream extends InputStream {
  private final InputStream myStream;
  private int myRemaining;

  public LimitedInputStream(InputStream stream, int limit) {
    myStream = stream;
    myRemaining = limit;
  }

  @Override
  public int read() throws IOException {
    if (myRemaining <= 0) return -1;
    int b = myStream.read();
    if (b >= 0) myRemaining--;
    return b;
  }

  @Override
  public int read(byte[] b, int off, int len) throws IOException {
    if (len == 0) return 0;
    if (myRemaining <= 0) return -1;
    int read = myStream.read(b, off, Math.min(len, myRemaining));
    if (read > 0) myRemaining -= read;
    return read;
  }

  @Override
  public void close() throws IOException {
    myStream.close();
  }
}
