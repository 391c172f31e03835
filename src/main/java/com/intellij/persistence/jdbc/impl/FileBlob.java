/*
 * Exposes a file on disk as a read-only JDBC Blob. Every read opens a new FileInputStream on the
 * wrapped File, and getBytes and the ranged getBinaryStream build on that whole-file stream by
 * seeking and bounding it. Only the File is serialized, so a copy reopens the same path wherever
 * it is read. The search, write and truncate methods throw UnsupportedOperationException.
 */
package com.intellij.persistence.jdbc.impl;

import com.intellij.openapi.util.io.FileUtilRt;
import com.intellij.util.io.LimitedInputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.sql.Blob;
import java.sql.SQLException;

public class FileBlob implements Blob, Serializable {
  private final File myFile;

  public FileBlob(File file) {
    myFile = file;
  }

  @Override
  public long length() throws SQLException {
    // File.length gives 0 for a missing file, so a missing file reports an empty length instead of
    // failing.
    return myFile.length();
  }

  @Override
  public byte[] getBytes(final long pos, final int length) throws SQLException {
    // pos is 1-based; at most length bytes are loaded, and the file is closed again.
    try (InputStream stream = getBinaryStream(pos, length)) {
      return FileUtilRt.loadBytes(stream);
    }
    catch (IOException e) {
      throw new SQLException(e.toString());
    }
  }

  /**
   * Each call opens its own stream, and the caller must close it.
   */
  @Override
  public FileInputStream getBinaryStream() throws SQLException {
    try {
      return new FileInputStream(myFile);
    }
    catch (FileNotFoundException e) {
      throw new SQLException(e.toString());
    }
  }

  @Override
  public long position(final byte[] pattern, final long start) throws SQLException {
    throw new UnsupportedOperationException("not implemented");
  }

  @Override
  public long position(final Blob pattern, final long start) throws SQLException {
    throw new UnsupportedOperationException("not implemented");
  }

  @Override
  public int setBytes(final long pos, final byte[] bytes) throws SQLException {
    throw new UnsupportedOperationException("not implemented");
  }

  @Override
  public int setBytes(final long pos, final byte[] bytes, final int offset, final int len) throws SQLException {
    throw new UnsupportedOperationException("not implemented");
  }

  @Override
  public OutputStream setBinaryStream(final long pos) throws SQLException {
    throw new UnsupportedOperationException("not implemented");
  }

  @Override
  public void truncate(final long len) throws SQLException {
    throw new UnsupportedOperationException("not implemented");
  }

  /**
   * There is nothing to release, because no stream is kept open between calls.
   */
  @Override
  public void free() throws SQLException {
  }

  @Override
  public InputStream getBinaryStream(final long pos, final long length) throws SQLException {
    final FileInputStream stream = getBinaryStream();
    // JDBC positions are 1-based, so pos 11 seeks to byte offset 10, and pos 1 or lower leaves the
    // stream at the start.
    if (pos > 1) {
      try {
        stream.getChannel().position(pos - 1);
      }
      catch (IOException e) {
        throw new SQLException(e.toString());
      }
    }
    else if (length == length()) {
      // A read from the start over the full file length gets the raw stream unbounded; for
      // example, pos 1 with length 500 on a 500-byte file.
      return stream;
    }

    // Any other request is bounded: pos 11 with length 20 yields bytes 11 through 30.
    return new LimitedInputStream(stream, (int)length);
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    FileBlob fileBlob = (FileBlob)o;

    if (!myFile.equals(fileBlob.myFile)) return false;

    return true;
  }

  @Override
  public int hashCode() {
    return myFile.hashCode();
  }
}
