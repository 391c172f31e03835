/*
 * Remote counterpart of java.sql.Clob for character LOBs. Positions count characters from 1, and
 * the setters return how many characters were written.
 */
package com.intellij.persistence.jdbc;

import com.intellij.execution.rmi.RemoteCastable;

import java.rmi.RemoteException;
import java.sql.Clob;
import java.sql.SQLException;

/**
 * @see java.sql.Clob
 */
public interface RemoteClob extends RemoteCastable {
  long length() throws RemoteException, SQLException;

  long position(Clob clob, long start) throws RemoteException, SQLException;

  long position(String searchstr, long start) throws RemoteException, SQLException;

  int setString(long pos, String str) throws RemoteException, SQLException;

  int setString(long pos, String str, int offset, int len) throws RemoteException, SQLException;

  void truncate(long len) throws RemoteException, SQLException;

  /**
   * Returns at most length characters, starting at the 1-based pos.
   */
  String getSubString(long pos, int length) throws RemoteException, SQLException;
}
