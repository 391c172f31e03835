/*
 * One driver Connection serves the object's whole life and is never replaced. Each method calls
 * it, passes any JDBC object that comes back through the matching wrap and then export, and throws
 * whatever rethrowException returns for a failure.
 */
package com.intellij.persistence.jdbc.impl;

import com.intellij.persistence.jdbc.RemoteCallableStatement;
import com.intellij.persistence.jdbc.RemoteConnection;
import com.intellij.persistence.jdbc.RemotePreparedStatement;
import com.intellij.persistence.jdbc.RemoteSavepoint;
import com.intellij.persistence.jdbc.RemoteStatement;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;

/**
 * Remote wrapper around a JDBC Connection. It hands out the statement and savepoint wrappers, each
 * passed through export, and forwards the transaction calls; failures go through rethrowException.
 */
public class RemoteConnectionImpl extends JdbcRemoteObject implements RemoteConnection {
  /**
   * Every call goes to this connection; it is never null when the object was built through wrap.
   */
  private final Connection myDelegate;

  protected RemoteConnectionImpl(Connection delegate) {
    myDelegate = delegate;
  }

  /**
   * A null connection gives null rather than a wrapper with nothing inside.
   */
  public static RemoteConnectionImpl wrap(Connection delegate) {
    return delegate == null ? null : new RemoteConnectionImpl(delegate);
  }

  /**
   * The name of java.sql.Connection, the JDBC interface this object mirrors.
   */
  public String getCastToClassName() {
    return Connection.class.getName();
  }

  @Override
  public RemoteStatement createStatement() throws RemoteException, SQLException {
    try {
      return export(RemoteStatementImpl.wrap(myDelegate.createStatement()));
    }
    catch (Exception e) {
      // rethrowException returns the exception to throw, and this throw ends the method, so no
      // return is needed after the catch.
      throw rethrowException(e);
    }
  }

  @Override
  public RemoteStatement createStatement(int resultSetType, int resultSetConcurrency) throws RemoteException, SQLException {
    try {
      // The two ints are ResultSet type and concurrency constants, such as TYPE_SCROLL_INSENSITIVE
      // and CONCUR_READ_ONLY, passed on unchanged.
      return export(RemoteStatementImpl.wrap(myDelegate.createStatement(resultSetType, resultSetConcurrency)));
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  @Override
  public RemotePreparedStatement prepareStatement(String sql) throws RemoteException, SQLException {
    try {
      return export(RemotePreparedStatementImpl.wrap(myDelegate.prepareStatement(sql)));
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  @Override
  public RemoteCallableStatement prepareCall(String sql) throws RemoteException, SQLException {
    try {
      // The callable wrapper also serves as a prepared statement, since RemoteCallableStatement
      // extends RemotePreparedStatement.
      return export(RemoteCallableStatementImpl.wrap(myDelegate.prepareCall(sql)));
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  @Override
  public RemoteSavepoint setSavepoint() throws RemoteException, SQLException {
    try {
      // Each savepoint gets its own exported wrapper, so a client holds a remote handle to it.
      return export(RemoteSavepointImpl.wrap(myDelegate.setSavepoint()));
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  @Override
  public RemoteSavepoint setSavepoint(String name) throws RemoteException, SQLException {
    try {
      return export(RemoteSavepointImpl.wrap(myDelegate.setSavepoint(name)));
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  @Override
  public void setAutoCommit(boolean autoCommit) throws RemoteException, SQLException {
    try {
      myDelegate.setAutoCommit(autoCommit);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  @Override
  public void commit() throws RemoteException, SQLException {
    try {
      myDelegate.commit();
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  @Override
  public void rollback() throws RemoteException, SQLException {
    try {
      // Rolls back the whole transaction; this class offers no way to roll back to one of the
      // savepoints it hands out.
      myDelegate.rollback();
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  @Override
  public void close() throws RemoteException, SQLException {
    try {
      // As in RemoteStatementImpl: children first, then the driver connection, then this object.
      unexportChildren();
      myDelegate.close();
      // unreferenced is the hook RMI calls once no client holds the object; calling it here
      // releases this object right away instead of waiting for that.
      unreferenced();
    }
    catch (Exception e) {
      // If a step fails, the later steps are skipped; after a failure in myDelegate.close, for
      // example, unreferenced is not called.
      throw rethrowException(e);
    }
  }
}
