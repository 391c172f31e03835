/*
 * Exposes a JDBC ResultSetMetaData to remote callers, answering each per-column question by
 * forwarding it to the metadata object given at construction. Instances come from wrap, which
 * RemotePreparedStatementImpl.getMetaData calls on the driver's result, so a null from the driver
 * yields null instead of an empty wrapper. Each query returns the driver's answer unchanged and
 * sends failures through the inherited rethrowException.
 */
package com.intellij.persistence.jdbc.impl;

import com.intellij.persistence.jdbc.RemoteResultSetMetaData;

import java.rmi.RemoteException;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

public class RemoteResultSetMetaDataImpl extends JdbcRemoteObject implements RemoteResultSetMetaData {

  /**
   * Only read after construction; the class keeps no state of its own, so each call asks the
   * driver again.
   */
  private final ResultSetMetaData myDelegate;

  protected RemoteResultSetMetaDataImpl(ResultSetMetaData delegate) {
    myDelegate = delegate;
  }

  public static RemoteResultSetMetaDataImpl wrap(ResultSetMetaData delegate) {
    return delegate == null ? null : new RemoteResultSetMetaDataImpl(delegate);
  }

  public String getCastToClassName() {
    return ResultSetMetaData.class.getName();
  }

  /**
   * In every method of this class, column is a JDBC column index, counted from 1 up to
   * getColumnCount(). An index outside that range is rejected by the driver, and the error comes
   * back through rethrowException.
   */
  @Override
  public boolean isReadOnly(int column) throws RemoteException, SQLException {
    try {
      // Read-only, writable and definitely writable are separate driver answers; nothing here
      // checks them against each other.
      return myDelegate.isReadOnly(column);
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public String getCatalogName(int column) throws RemoteException, SQLException {
    try {
      // Returns the driver's answer as is; nothing is translated here, including the value JDBC
      // defines for a catalog, schema or table name that does not apply.
      return myDelegate.getCatalogName(column);
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public String getColumnClassName(int column) throws RemoteException, SQLException {
    try {
      // A fully qualified class name as text, not a Class object, so the caller gets the name
      // without having to load the class.
      return myDelegate.getColumnClassName(column);
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  /**
   * The only query here without a column index; its result is the upper bound for every column.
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
  public int getColumnDisplaySize(int column) throws RemoteException, SQLException {
    try {
      // The widest the column's values get in characters, as the driver reports it.
      return myDelegate.getColumnDisplaySize(column);
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public String getColumnLabel(int column) throws RemoteException, SQLException {
    try {
      // The label is the SQL AS alias when one is given, otherwise the same as getColumnName
      // below.
      return myDelegate.getColumnLabel(column);
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public String getColumnName(int column) throws RemoteException, SQLException {
    try {
      return myDelegate.getColumnName(column);
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public int getColumnType(int column) throws RemoteException, SQLException {
    try {
      // Returns a java.sql.Types code; getColumnTypeName gives the database's own name for the
      // type.
      return myDelegate.getColumnType(column);
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public String getColumnTypeName(int column) throws RemoteException, SQLException {
    try {
      return myDelegate.getColumnTypeName(column);
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public int getPrecision(int column) throws RemoteException, SQLException {
    try {
      // For a DECIMAL(10,2) column the driver reports precision 10 and scale 2; JDBC has it report
      // 0 where either does not apply.
      return myDelegate.getPrecision(column);
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public int getScale(int column) throws RemoteException, SQLException {
    try {
      return myDelegate.getScale(column);
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public String getSchemaName(int column) throws RemoteException, SQLException {
    try {
      return myDelegate.getSchemaName(column);
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public String getTableName(int column) throws RemoteException, SQLException {
    try {
      return myDelegate.getTableName(column);
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public boolean isAutoIncrement(int column) throws RemoteException, SQLException {
    try {
      return myDelegate.isAutoIncrement(column);
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public boolean isCaseSensitive(int column) throws RemoteException, SQLException {
    try {
      return myDelegate.isCaseSensitive(column);
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public boolean isCurrency(int column) throws RemoteException, SQLException {
    try {
      return myDelegate.isCurrency(column);
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public boolean isDefinitelyWritable(int column) throws RemoteException, SQLException {
    try {
      // Stronger than isWritable: true means a write to this column will succeed, while isWritable
      // only says one is possible.
      return myDelegate.isDefinitelyWritable(column);
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public int isNullable(int column) throws RemoteException, SQLException {
    try {
      // An int, not a boolean: one of columnNoNulls, columnNullable or columnNullableUnknown from
      // ResultSetMetaData, so callers must compare against those constants.
      return myDelegate.isNullable(column);
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public boolean isSearchable(int column) throws RemoteException, SQLException {
    try {
      return myDelegate.isSearchable(column);
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public boolean isSigned(int column) throws RemoteException, SQLException {
    try {
      return myDelegate.isSigned(column);
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public boolean isWritable(int column) throws RemoteException, SQLException {
    try {
      return myDelegate.isWritable(column);
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }
}
