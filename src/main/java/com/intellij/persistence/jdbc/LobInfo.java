package com.intellij.persistence.jdbc;

import java.io.Serializable;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.SQLException;

/**
 * What a page of rows carries in place of a BLOB or CLOB: the full length of the LOB and its first
 * bytes (byte[]) or characters (String), at most the limit given.
 */
public class LobInfo implements Serializable {
  public final long length;
  public final Object data;

  public LobInfo(long length, Object data) {
    this.length = length;
    this.data = data;
  }

  public static LobInfo fromBlob(Blob blob, int limit) throws SQLException {
    long length = blob.length();
    return new LobInfo(length, blob.getBytes(1, (int)Math.min(length, limit)));
  }

  public static LobInfo fromClob(Clob clob, int limit) throws SQLException {
    long length = clob.length();
    return new LobInfo(length, clob.getSubString(1, (int)Math.min(length, limit)));
  }
}
