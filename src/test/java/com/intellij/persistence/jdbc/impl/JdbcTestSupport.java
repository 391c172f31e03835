package com.intellij.persistence.jdbc.impl;

import com.intellij.persistence.jdbc.RemoteConnection;
import com.intellij.persistence.jdbc.RemoteResultSet;
import com.intellij.persistence.jdbc.RemoteStatement;

import java.util.Properties;

/**
 * Connections as the program makes them: through RemoteDriverImpl.connect. H2 runs in memory; the
 * PostgreSQL server is the one that .ci/run starts (database, user and password "backend").
 */
class JdbcTestSupport {
  static final RemoteDriverImpl DRIVER = new RemoteDriverImpl();
  static final String POSTGRES_URL = "jdbc:postgresql://localhost:5432/backend?user=backend&password=backend";

  static RemoteConnection h2() throws Exception {
    return DRIVER.connect("jdbc:h2:mem:", new Properties());
  }

  static RemoteConnection postgres() throws Exception {
    return DRIVER.connect(POSTGRES_URL, new Properties());
  }

  /**
   * Runs each statement and returns the one statement they ran on.
   */
  static RemoteStatement run(RemoteConnection connection, String... sql) throws Exception {
    RemoteStatement statement = connection.createStatement();
    for (String s : sql) {
      statement.execute(s);
    }
    return statement;
  }

  static RemoteResultSet query(RemoteConnection connection, String sql) throws Exception {
    return connection.createStatement().executeQuery(sql);
  }

  static boolean isExported(Object o) {
    try {
      java.rmi.server.RemoteObject.toStub((java.rmi.Remote)o);
      return true;
    }
    catch (java.rmi.NoSuchObjectException e) {
      return false;
    }
  }
}
