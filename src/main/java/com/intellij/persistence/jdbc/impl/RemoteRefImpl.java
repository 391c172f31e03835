/*
 * Wraps a JDBC Ref so remote callers can read and replace the value it points to and read its base
 * type name. Each method forwards to the Ref given at construction and sends any Exception through
 * the inherited rethrowException, the pattern the other JDBC wrappers here share. wrap turns a
 * null Ref into null rather than into a wrapper.
 */
package com.intellij.persistence.jdbc.impl;

import com.intellij.persistence.jdbc.RemoteRef;

import java.rmi.RemoteException;
import java.sql.Ref;
import java.sql.SQLException;
import java.util.Map;

public class RemoteRefImpl extends JdbcRemoteObject implements RemoteRef {

  private final Ref myDelegate;

  protected RemoteRefImpl(Ref delegate) {
    myDelegate = delegate;
  }

  public static RemoteRefImpl wrap(Ref delegate) {
    return delegate == null ? null : new RemoteRefImpl(delegate);
  }

  public String getCastToClassName() {
    return Ref.class.getName();
  }

  @Override
  public Object getObject(Map<String, Class<?>> map) throws RemoteException, SQLException {
    try {
      // map gives the Java class to use for each SQL type name; the no-argument overload below
      // uses the connection's type map instead.
      return myDelegate.getObject(map);
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public Object getObject() throws RemoteException, SQLException {
    try {
      return myDelegate.getObject();
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public void setObject(Object value) throws RemoteException, SQLException {
    try {
      // Replaces, through the driver, the value this Ref points to in the database.
      myDelegate.setObject(value);
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public String getBaseTypeName() throws RemoteException, SQLException {
    try {
      return myDelegate.getBaseTypeName();
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }
}
