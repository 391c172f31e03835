/*
 * Remote view of an SQL ARRAY value that mirrors java.sql.Array. Each method can fail with
 * RemoteException from the RMI call or with SQLException. The getResultSet overloads return
 * further RemoteResultSet objects rather than local result sets.
 */
package com.intellij.persistence.jdbc;

import com.intellij.execution.rmi.RemoteCastable;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Map;

/**
 * @see java.sql.Array
 */
public interface RemoteArray extends RemoteCastable {
  /**
   * As in java.sql.Array, index is 1-based and count is the number of elements taken from that
   * index on.
   */
  Object getArray(long index, int count) throws RemoteException, SQLException;

  Object getArray() throws RemoteException, SQLException;

  Object getArray(Map<String, Class<?>> typeMap) throws RemoteException, SQLException;

  Object getArray(long index, int count, Map<String, Class<?>> typeMap) throws RemoteException, SQLException;

  int getBaseType() throws RemoteException, SQLException;

  String getBaseTypeName() throws RemoteException, SQLException;

  RemoteResultSet getResultSet(Map<String, Class<?>> typeMap) throws RemoteException, SQLException;

  RemoteResultSet getResultSet(long index, int count) throws RemoteException, SQLException;

  RemoteResultSet getResultSet(long index, int count, Map<String, Class<?>> typeMap) throws RemoteException, SQLException;

  RemoteResultSet getResultSet() throws RemoteException, SQLException;
}
