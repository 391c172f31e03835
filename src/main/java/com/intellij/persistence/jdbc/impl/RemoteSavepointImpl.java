/*
 * Lets remote callers read a transaction savepoint's identity by forwarding to the Savepoint given
 * at construction, with failures sent through rethrowException.
 */
package com.intellij.persistence.jdbc.impl;

import com.intellij.persistence.jdbc.RemoteSavepoint;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.sql.Savepoint;

public class RemoteSavepointImpl extends JdbcRemoteObject implements RemoteSavepoint {

  private final Savepoint myDelegate;

  protected RemoteSavepointImpl(Savepoint delegate) {
    myDelegate = delegate;
  }

  public static RemoteSavepointImpl wrap(Savepoint delegate) {
    return delegate == null ? null : new RemoteSavepointImpl(delegate);
  }

  public String getCastToClassName() {
    return Savepoint.class.getName();
  }

  @Override
  public int getSavepointId() throws RemoteException, SQLException {
    try {
      // Per JDBC, a named savepoint has no id and an unnamed one has no name, so the driver throws
      // for the wrong getter and the error comes back through rethrowException.
      return myDelegate.getSavepointId();
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public String getSavepointName() throws RemoteException, SQLException {
    try {
      return myDelegate.getSavepointName();
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }
}
