/*
 * Exposes a text file as a read-only JDBC Clob whose characters come from decoding the file with
 * the given charset name, or with the platform default when that name is null. Every read opens a
 * fresh reader through getCharacterStream. The private position helper both counts characters for
 * length and skips leading characters for getSubString and the ranged getCharacterStream. The
 * character count is cached in a transient field, so it is not serialized and is counted again
 * after deserialization. The search, write and truncate methods throw
 * UnsupportedOperationException.
 */
package com.intellij.persistence.jdbc.impl;

import com.intellij.openapi.util.io.FileUtilRt;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.sql.Clob;
import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

public class FileClob implements Clob, Serializable {
  private final File myFile;
  private final String myCharset;
  private transient int myLength;

  public FileClob(@NotNull File file, String charset) {
    myFile = file;
    myCharset = charset;
  }

  @Override
  public long length() throws SQLException {
    // Counts by decoding the whole file, because byte size and character count differ in multibyte
    // charsets. An empty file skips the count and returns 0, and a count of 0 leaves the cache
    // unset, so it is tried again on the next call.
    if (myLength < 1 && myFile.length() > 0) {
      InputStreamReader reader = getCharacterStream();
      try {
        myLength = position(reader, Long.MAX_VALUE);
      }
      catch (IOException e) {
        throw new SQLException(e.toString());
      }
      finally {
        //noinspection EmptyCatchBlock
        try{
          reader.close();
        }
        catch (IOException e) {}
      }
    }
    return myLength;
  }

  /**
   * Reads and discards up to maxValue characters in chunks of 1024 and returns how many were read.
   * For example, maxValue 2500 reads 1024, 1024 and 452; the next request asks for 0 characters,
   * gets 0 and ends the loop, as end of stream does.
   */
  private static int position(final InputStreamReader reader, final long maxValue) throws IOException {
    int count = 0;
    char[] buf = new char[1024];
    long curMax = maxValue;
    for (int read; (read = reader.read(buf, 0, (int)Math.min(buf.length, curMax))) > 0; curMax -= read) {
      count += read;
    }
    return count;
  }

  @Override
  public String getSubString(final long pos, final int length) throws SQLException {
    try (InputStreamReader reader = getCharacterStream()) {
      //noinspection ResultOfMethodCallIgnored - reading chars
      position(reader, pos - 1);
      return new String(FileUtilRt.loadText(reader, length));
    }
    catch (IOException e) {
      throw new SQLException(e.toString());
    }
  }

  @Override
  public InputStreamReader getCharacterStream() throws SQLException {
    try {
      FileInputStream stream = new FileInputStream(myFile);
      // An unknown charset name raises UnsupportedEncodingException, which is an IOException and
      // so becomes an SQLException below.
      return myCharset == null ? new InputStreamReader(stream) : new InputStreamReader(stream, myCharset);
    }
    catch (IOException e) {
      throw new SQLException(e.toString());
    }
  }

  @Override
  public InputStream getAsciiStream() throws SQLException {
    final Reader reader = getCharacterStream();
    return new InputStream() {
      @Override
      public int read() throws IOException {
        // Each value read is the next decoded character code from the reader, or -1 at the end of
        // the text; nothing is re-encoded into bytes.
        return reader.read();
      }
      @Override
      public void close() throws IOException {
        reader.close();
      }
    };
  }

  @Override
  public long position(final String searchstr, final long start) throws SQLException {
    throw new UnsupportedOperationException("not implemented");
  }

  @Override
  public long position(final Clob searchstr, final long start) throws SQLException {
    throw new UnsupportedOperationException("not implemented");
  }

  @Override
  public int setString(final long pos, final String str) throws SQLException {
    throw new UnsupportedOperationException("not implemented");
  }

  @Override
  public int setString(final long pos, final String str, final int offset, final int len) throws SQLException {
    throw new UnsupportedOperationException("not implemented");
  }

  @Override
  public OutputStream setAsciiStream(final long pos) throws SQLException {
    throw new UnsupportedOperationException("not implemented");
  }

  @Override
  public Writer setCharacterStream(final long pos) throws SQLException {
    throw new UnsupportedOperationException("not implemented");
  }

  @Override
  public void truncate(final long len) throws SQLException {
    throw new UnsupportedOperationException("not implemented");
  }

  @Override
  public void free() throws SQLException {
  }

  @Override
  public Reader getCharacterStream(final long pos, final long length) throws SQLException {
    final InputStreamReader reader = getCharacterStream();
    // A wrapper is skipped only when the range starts at 1 and covers the whole text. Checking
    // that calls length(), which may decode the entire file first.
    if (pos > 1 || length != length()) {
      try {
        //noinspection ResultOfMethodCallIgnored - reading chars
        position(reader, pos - 1);
      }
      catch (IOException e) {
        throw new SQLException(e.toString());
      }
      return new Reader() {
        long avail = length;

        @Override
        public int read(final char[] cbuf, final int off, final int len) throws IOException {
          // the requested range is exhausted
          if (avail <= 0) return -1;
          final long min = Math.min(len, avail);
          //noinspection NumericCastThatLosesPrecision
          final int read = reader.read(cbuf, off, (int)min);
          // Only positive counts shrink the budget, so the reader's -1 at end of file passes
          // through unchanged.
          if (read > 0) avail -= read;
          return read;
        }

        @Override
        public void close() throws IOException {
          reader.close();
        }
      };
    }

    return reader;
  }

  /**
   * Equality and the hash use only the file, so two instances on the same file with different
   * charsets are equal.
   */
  @Override
  public boolean equals(final Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    FileClob fileClob = (FileClob)o;

    if (!myFile.equals(fileClob.myFile)) return false;

    return true;
  }

  @Override
  public int hashCode() {
    return myFile.hashCode();
  }
}
