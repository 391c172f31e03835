package com.intellij.persistence.jdbc.impl;

import com.intellij.persistence.jdbc.RemoteResultSetMetaData;

import java.rmi.RemoteException;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * Wraps the metadata of one driver result. Every query is forwarded with its column index
 * unchanged and nothing is cached, so each call reaches the driver.
 */
public class RemoteResultSetMetaDataImpl extends JdbcRemoteObject implements RemoteResultSetMetaData {

  private final ResultSetMetaData myDelegate;

  protected RemoteResultSetMetaDataImpl(ResultSetMetaData delegate) {
    myDelegate = delegate;
  }

  /**
   * Null metadata yields null rather than a wrapper, so callers must check the result.
   */
  public static RemoteResultSetMetaDataImpl wrap(ResultSetMetaData delegate) {
    return delegate == null ? null : new RemoteResultSetMetaDataImpl(delegate);
  }

  /**
   * Names the JDBC interface this object stands for on the other side.
   */
  public String getCastToClassName() {
    return ResultSetMetaData.class.getName();
  }

  /**
   * Every param in this class is a JDBC column index, counted from 1 up to getColumnCount(). An
   * index outside that range is rejected by the driver, and the error comes back through
   * rethrowException.
   */
  @Override
  public boolean isReadOnly(int param) throws RemoteException, SQLException {
    try {
      return myDelegate.isReadOnly(param);
    } catch (Exception e) {
      rethrowException(e);
      // Reached only if rethrowException returns normally; the throw keeps the compiler from
      // demanding a return value after the catch.
      throw new AssertionError();
    }
  }

  @Override
  public String getCatalogName(int param) throws RemoteException, SQLException {
    try {
      return myDelegate.getCatalogName(param);
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public String getColumnClassName(int param) throws RemoteException, SQLException {
    try {
      return myDelegate.getColumnClassName(param);
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  /**
   * The only query here without a column index; its result is the upper bound for every param.
   */
  @Override
  public int getColumnCount() throws RemoteException, SQLException {
    try {
      return myDelegate.getColumnCount();
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public int getColumnDisplaySize(int param) throws RemoteException, SQLException {
    try {
      return myDelegate.getColumnDisplaySize(param);
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public String getColumnLabel(int param) throws RemoteException, SQLException {
    try {
      return myDelegate.getColumnLabel(param);
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public String getColumnName(int param) throws RemoteException, SQLException {
    try {
      return myDelegate.getColumnName(param);
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public int getColumnType(int param) throws RemoteException, SQLException {
    try {
      return myDelegate.getColumnType(param);
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public String getColumnTypeName(int param) throws RemoteException, SQLException {
    try {
      return myDelegate.getColumnTypeName(param);
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public int getPrecision(int param) throws RemoteException, SQLException {
    try {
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
  public String getSchemaName(int param) throws RemoteException, SQLException {
    try {
      return myDelegate.getSchemaName(param);
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public String getTableName(int param) throws RemoteException, SQLException {
    try {
      return myDelegate.getTableName(param);
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public boolean isAutoIncrement(int param) throws RemoteException, SQLException {
    try {
      return myDelegate.isAutoIncrement(param);
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public boolean isCaseSensitive(int param) throws RemoteException, SQLException {
    try {
      return myDelegate.isCaseSensitive(param);
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public boolean isCurrency(int param) throws RemoteException, SQLException {
    try {
      return myDelegate.isCurrency(param);
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public boolean isDefinitelyWritable(int param) throws RemoteException, SQLException {
    try {
      return myDelegate.isDefinitelyWritable(param);
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  /**
   * Returns the driver's int code (columnNoNulls, columnNullable or columnNullableUnknown), not a
   * boolean like the other is-methods.
   */
  @Override
  public int isNullable(int param) throws RemoteException, SQLException {
    try {
      return myDelegate.isNullable(param);
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public boolean isSearchable(int param) throws RemoteException, SQLException {
    try {
      return myDelegate.isSearchable(param);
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
  public boolean isWritable(int param) throws RemoteException, SQLException {
    try {
      return myDelegate.isWritable(param);
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }
}
