/*
 * Remote counterpart of java.sql.Ref, a reference to an SQL structured-type value held in the
 * database.
 */
package com.intellij.persistence.jdbc;

import com.intellij.execution.rmi.RemoteCastable;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Map;

/**
 * @see java.sql.Ref
 */
public interface RemoteRef extends RemoteCastable {
  /**
   * The map names the class to build for the referenced type.
   */
  Object getObject(Map<String, Class<?>> map) throws RemoteException, SQLException;

  Object getObject() throws RemoteException, SQLException;

  void setObject(Object value) throws RemoteException, SQLException;

  String getBaseTypeName() throws RemoteException, SQLException;
}
