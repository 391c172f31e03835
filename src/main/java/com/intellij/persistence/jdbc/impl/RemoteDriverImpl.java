package com.intellij.persistence.jdbc.impl;

import com.intellij.persistence.jdbc.RemoteConnection;
import com.intellij.persistence.jdbc.RemoteDriver;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMISocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.util.Properties;

/**
 * The server's start and its remote driver. Connections are made through DriverManager, so any
 * JDBC driver on the classpath can be reached.
 */
public class RemoteDriverImpl extends JdbcRemoteObject implements RemoteDriver {

  public String getCastToClassName() {
    return Driver.class.getName();
  }

  @Override
  public RemoteConnection connect(String url, Properties info) throws RemoteException, SQLException {
    try {
      return export(RemoteConnectionImpl.wrap(DriverManager.getConnection(url, info)));
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  @Override
  public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) throws RemoteException, SQLException {
    try {
      DriverPropertyInfo[] infos = DriverManager.getDriver(url).getPropertyInfo(url, info);
      DriverPropertyInfo[] result = new DriverPropertyInfo[infos.length];
      for (int i = 0; i < infos.length; i++) {
        result[i] = new SerializableDriverPropertyInfo(infos[i]);
      }
      return result;
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  /**
   * The driver serves for as long as the server runs, so it stays exported when its last client
   * goes; it is the one exported object that keeps the server's JVM alive.
   */
  @Override
  public void unreferenced() {
  }

  /**
   * Creates an RMI registry on localhost at the port given as the first argument and binds the
   * driver there under the name of RemoteDriver. The registry and every exported object listen on
   * the loopback address only.
   */
  public static void main(String[] args) throws Exception {
    int port = Integer.parseInt(args[0]);
    if (System.getProperty("java.rmi.server.hostname") == null) {
      System.setProperty("java.rmi.server.hostname", "localhost");
    }
    RMISocketFactory.setSocketFactory(new RMISocketFactory() {
      @Override
      public Socket createSocket(String host, int port) throws IOException {
        return new Socket(host, port);
      }

      @Override
      public ServerSocket createServerSocket(int port) throws IOException {
        return new ServerSocket(port, 0, InetAddress.getLoopbackAddress());
      }
    });
    Registry registry = LocateRegistry.createRegistry(port);
    RemoteDriverImpl driver = new RemoteDriverImpl();
    UnicastRemoteObject.exportObject(driver, 0);
    registry.bind(RemoteDriver.class.getName(), driver);
    System.out.println("Remote JDBC driver ready: " + RemoteDriver.class.getName() + " on " +
                       System.getProperty("java.rmi.server.hostname") + ":" + port);
  }
}
