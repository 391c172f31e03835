/*
 * Remote counterpart of java.sql.ResultSetMetaData, where each method describes one column of a
 * result by its 1-based number, from 1 to getColumnCount.
 */
package com.intellij.persistence.jdbc;

import com.intellij.execution.rmi.RemoteCastable;

import java.rmi.RemoteException;
import java.sql.SQLException;

/**
 * @see java.sql.ResultSetMetaData
 */
public interface RemoteResultSetMetaData extends RemoteCastable {
  boolean isReadOnly(int column) throws RemoteException, SQLException;

  String getCatalogName(int column) throws RemoteException, SQLException;

  String getColumnClassName(int column) throws RemoteException, SQLException;

  int getColumnCount() throws RemoteException, SQLException;

  int getColumnDisplaySize(int column) throws RemoteException, SQLException;

  /**
   * The label is the title an AS clause gives, falling back to the column name; getColumnName
   * gives the name itself.
   */
  String getColumnLabel(int column) throws RemoteException, SQLException;

  String getColumnName(int column) throws RemoteException, SQLException;

  /**
   * Returns a java.sql.Types constant, while getColumnTypeName gives the database's own name for
   * the type.
   */
  int getColumnType(int column) throws RemoteException, SQLException;

  String getColumnTypeName(int column) throws RemoteException, SQLException;

  int getPrecision(int column) throws RemoteException, SQLException;

  /**
   * Scale counts digits right of the decimal point; JDBC returns 0 where it does not apply.
   */
  int getScale(int column) throws RemoteException, SQLException;

  String getSchemaName(int column) throws RemoteException, SQLException;

  String getTableName(int column) throws RemoteException, SQLException;

  boolean isAutoIncrement(int column) throws RemoteException, SQLException;

  boolean isCaseSensitive(int column) throws RemoteException, SQLException;

  boolean isCurrency(int column) throws RemoteException, SQLException;

  boolean isDefinitelyWritable(int column) throws RemoteException, SQLException;

  /**
   * Returns one of columnNoNulls, columnNullable or columnNullableUnknown.
   */
  int isNullable(int column) throws RemoteException, SQLException;

  boolean isSearchable(int column) throws RemoteException, SQLException;

  boolean isSigned(int column) throws RemoteException, SQLException;

  boolean isWritable(int column) throws RemoteException, SQLException;
}
