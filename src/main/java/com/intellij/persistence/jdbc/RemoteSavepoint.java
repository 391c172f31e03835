/*
 * Remote counterpart of java.sql.Savepoint.
 */
package com.intellij.persistence.jdbc;

import com.intellij.execution.rmi.RemoteCastable;

import java.rmi.RemoteException;
import java.sql.SQLException;

/**
 * @see java.sql.Savepoint
 */
public interface RemoteSavepoint extends RemoteCastable {
  /**
   * Per JDBC only an unnamed savepoint has an id and only a named one has a name; the other getter
   * throws SQLException.
   */
  int getSavepointId() throws RemoteException, SQLException;

  String getSavepointName() throws RemoteException, SQLException;
}
