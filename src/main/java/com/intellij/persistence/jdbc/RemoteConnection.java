/*
 * Remote counterpart of the parts of java.sql.Connection a client needs. It creates statements and
 * savepoints, each itself a remote object, and controls the transaction.
 */
package com.intellij.persistence.jdbc;

import com.intellij.execution.rmi.RemoteCastable;

import java.rmi.RemoteException;
import java.sql.SQLException;

/**
 * @see java.sql.Connection
 */
public interface RemoteConnection extends RemoteCastable {
  RemoteStatement createStatement() throws RemoteException, SQLException;

  RemoteStatement createStatement(int resultSetType, int resultSetConcurrency) throws RemoteException, SQLException;

  RemotePreparedStatement prepareStatement(String sql) throws RemoteException, SQLException;

  RemoteCallableStatement prepareCall(String sql) throws RemoteException, SQLException;

  RemoteSavepoint setSavepoint() throws RemoteException, SQLException;

  RemoteSavepoint setSavepoint(String name) throws RemoteException, SQLException;

  /**
   * With auto-commit off, changes wait for commit or rollback.
   */
  void setAutoCommit(boolean autoCommit) throws RemoteException, SQLException;

  void commit() throws RemoteException, SQLException;

  /**
   * Rolls back the whole transaction; this interface has no rollback to a savepoint.
   */
  void rollback() throws RemoteException, SQLException;

  /**
   * Per JDBC, closing the connection also releases the statements made from it.
   */
  void close() throws RemoteException, SQLException;
}
