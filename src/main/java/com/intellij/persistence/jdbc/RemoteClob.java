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

  long position(Clob clob, long l) throws RemoteException, SQLException;

  long position(String s, long l) throws RemoteException, SQLException;

  int setString(long l, String s) throws RemoteException, SQLException;

  int setString(long l, String s, int i, int i1) throws RemoteException, SQLException;

  void truncate(long l) throws RemoteException, SQLException;

  String getSubString(long l, int i) throws RemoteException, SQLException;
}
