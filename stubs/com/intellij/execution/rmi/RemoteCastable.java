// Stand-in for the platform's RemoteCastable, written from its callers in this project.
package com.intellij.execution.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RemoteCastable extends Remote {
  /**
   * The name of the JDBC interface that a client-side proxy of this object stands for.
   */
  String getCastToClassName() throws RemoteException;
}
