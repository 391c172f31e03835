package com.intellij.persistence.jdbc;

import com.intellij.execution.rmi.RemoteCastable;

import java.rmi.RemoteException;
import java.sql.SQLException;

/**
 * @see java.sql.ResultSetMetaData
 */
public interface RemoteResultSetMetaData extends RemoteCastable {
  boolean isReadOnly(int param) throws RemoteException, SQLException;

  String getCatalogName(int param) throws RemoteException, SQLException;

  String getColumnClassName(int param) throws RemoteException, SQLException;

  int getColumnCount() throws RemoteException, SQLException;

  int getColumnDisplaySize(int param) throws RemoteException, SQLException;

  String getColumnLabel(int param) throws RemoteException, SQLException;

  String getColumnName(int param) throws RemoteException, SQLException;

  int getColumnType(int param) throws RemoteException, SQLException;

  String getColumnTypeName(int param) throws RemoteException, SQLException;

  int getPrecision(int param) throws RemoteException, SQLException;

  int getScale(int param) throws RemoteException, SQLException;

  String getSchemaName(int param) throws RemoteException, SQLException;

  String getTableName(int param) throws RemoteException, SQLException;

  boolean isAutoIncrement(int param) throws RemoteException, SQLException;

  boolean isCaseSensitive(int param) throws RemoteException, SQLException;

  boolean isCurrency(int param) throws RemoteException, SQLException;

  boolean isDefinitelyWritable(int param) throws RemoteException, SQLException;

  int isNullable(int param) throws RemoteException, SQLException;

  boolean isSearchable(int param) throws RemoteException, SQLException;

  boolean isSigned(int param) throws RemoteException, SQLException;

  boolean isWritable(int param) throws RemoteException, SQLException;
}
