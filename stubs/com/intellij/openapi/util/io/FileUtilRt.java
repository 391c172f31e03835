// Stand-in for the platform's FileUtilRt: only the two loaders this project uses.
package com.intellij.openapi.util.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.Arrays;

public class FileUtilRt {
  /**
   * Reads the stream to its end. The stream is left open.
   */
  public static byte[] loadBytes(InputStream stream) throws IOException {
    return stream.readAllBytes();
  }

  /**
   * Reads up to length chars, fewer when the reader ends first. The reader is left open.
   */
  public static char[] loadText(Reader reader, int length) throws IOException {
    char[] chars = new char[length];
    int count = 0;
    for (int read; count < length && (read = reader.read(chars, count, length - count)) > 0; ) {
      count += read;
    }
    return count == length ? chars : Arrays.copyOf(chars, count);
  }
}
