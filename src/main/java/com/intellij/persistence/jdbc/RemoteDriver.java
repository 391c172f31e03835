package com.intellij.persistence.jdbc;

import com.intellij.execution.rmi.RemoteCastable;

import java.rmi.RemoteException;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.util.Properties;

/**
 * The entry point a client looks up in the RMI registry.
 *
 * @see java.sql.Driver
 */
public interface RemoteDriver extends RemoteCastable {
  RemoteConnection connect(String url, Properties info) throws RemoteException, SQLException;

  /**
   * The elements are SerializableDriverPropertyInfo, since DriverPropertyInfo itself cannot be
   * sent.
   */
  DriverPropertyInfo[] getPropertyInfo(String url, Properties info) throws RemoteException, SQLException;
}
