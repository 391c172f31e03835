/*
 * Remote counterpart of java.sql.Blob, through which a binary LOB can be read, searched, written
 * and cut by RMI calls; positions are 1-based as in JDBC.
 */
package com.intellij.persistence.jdbc;

import com.intellij.execution.rmi.RemoteCastable;

import java.rmi.RemoteException;
import java.sql.Blob;
import java.sql.SQLException;

/**
 * @see java.sql.Blob
 */
public interface RemoteBlob extends RemoteCastable {
  /**
   * Returns at most length bytes, starting at the 1-based position.
   */
  byte[] getBytes(long position, int length) throws RemoteException, SQLException;

  long length() throws RemoteException, SQLException;

  long position(Blob pattern, long start) throws RemoteException, SQLException;

  long position(byte[] pattern, long start) throws RemoteException, SQLException;

  int setBytes(long position, byte[] bytes, int offset, int length) throws RemoteException, SQLException;

  int setBytes(long position, byte[] bytes) throws RemoteException, SQLException;

  void truncate(long length) throws RemoteException, SQLException;
}
