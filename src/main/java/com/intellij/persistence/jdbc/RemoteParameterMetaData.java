/*
 * Remote counterpart of java.sql.ParameterMetaData, describing the ? markers of one prepared
 * statement, each addressed by its 1-based position.
 */
package com.intellij.persistence.jdbc;

import com.intellij.execution.rmi.RemoteCastable;

import java.rmi.RemoteException;
import java.sql.SQLException;

/**
 * @see java.sql.ParameterMetaData
 */
public interface RemoteParameterMetaData extends RemoteCastable {
  int getParameterCount() throws RemoteException, SQLException;

  /**
   * Returns one of parameterNoNulls, parameterNullable or parameterNullableUnknown.
   */
  int isNullable(int param) throws RemoteException, SQLException;

  boolean isSigned(int param) throws RemoteException, SQLException;

  int getPrecision(int param) throws RemoteException, SQLException;

  int getScale(int param) throws RemoteException, SQLException;

  int getParameterType(int param) throws RemoteException, SQLException;

  String getParameterTypeName(int param) throws RemoteException, SQLException;

  String getParameterClassName(int param) throws RemoteException, SQLException;

  /**
   * Returns one of the parameterMode constants: IN, INOUT, OUT or unknown.
   */
  int getParameterMode(int param) throws RemoteException, SQLException;
}
