/*
 * Every call forwards to one driver ParameterMetaData held for the object's whole life. Unlike
 * RemoteConnectionImpl, each catch block calls rethrowException as a statement and then throws
 * AssertionError. That AssertionError gives the method an ending, since it has no return after the
 * catch; if rethrowException ever returned instead of throwing, the caller would get the
 * AssertionError instead of the original failure.
 */
package com.intellij.persistence.jdbc.impl;

import com.intellij.persistence.jdbc.RemoteParameterMetaData;

import java.rmi.RemoteException;
import java.sql.ParameterMetaData;
import java.sql.SQLException;

/**
 * Wraps the parameter metadata of one prepared statement, as RemoteResultSetMetaDataImpl wraps the
 * metadata of a result. Every param is a 1-based parameter index, forwarded unchanged.
 */
public class RemoteParameterMetaDataImpl extends JdbcRemoteObject implements RemoteParameterMetaData {

  /**
   * Never null when the object is built through wrap.
   */
  private final ParameterMetaData myDelegate;

  protected RemoteParameterMetaDataImpl(ParameterMetaData delegate) {
    myDelegate = delegate;
  }

  public static RemoteParameterMetaDataImpl wrap(ParameterMetaData delegate) {
    // Null metadata gives null, not a wrapper.
    return delegate == null ? null : new RemoteParameterMetaDataImpl(delegate);
  }

  public String getCastToClassName() {
    // The name of java.sql.ParameterMetaData, the JDBC interface this object mirrors.
    return ParameterMetaData.class.getName();
  }

  @Override
  public int getParameterCount() throws RemoteException, SQLException {
    try {
      // Counts the ? markers in the statement; valid param values run from 1 to this count.
      return myDelegate.getParameterCount();
    } catch (Exception e) {
      rethrowException(e);
      // Reached only if rethrowException returns; the throw saves the method from needing a return
      // value after the catch.
      throw new AssertionError();
    }
  }

  @Override
  public int isNullable(int param) throws RemoteException, SQLException {
    try {
      // One of the ParameterMetaData nullability constants, passed on unchanged.
      return myDelegate.isNullable(param);
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public boolean isSigned(int param) throws RemoteException, SQLException {
    try {
      return myDelegate.isSigned(param);
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public int getPrecision(int param) throws RemoteException, SQLException {
    try {
      // Per JDBC the driver returns 0 when precision does not apply to the parameter's type.
      return myDelegate.getPrecision(param);
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public int getScale(int param) throws RemoteException, SQLException {
    try {
      return myDelegate.getScale(param);
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public int getParameterType(int param) throws RemoteException, SQLException {
    try {
      // A java.sql.Types constant.
      return myDelegate.getParameterType(param);
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public String getParameterTypeName(int param) throws RemoteException, SQLException {
    try {
      return myDelegate.getParameterTypeName(param);
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public String getParameterClassName(int param) throws RemoteException, SQLException {
    try {
      // The fully-qualified name of the Java class whose instances setObject should be given for
      // this parameter.
      return myDelegate.getParameterClassName(param);
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public int getParameterMode(int param) throws RemoteException, SQLException {
    try {
      // One of parameterModeIn, parameterModeInOut, parameterModeOut or parameterModeUnknown.
      return myDelegate.getParameterMode(param);
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }
}
