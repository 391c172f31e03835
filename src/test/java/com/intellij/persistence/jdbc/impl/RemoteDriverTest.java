/*
 * Starts the RMI server once for the whole class through RemoteDriverImpl.main on a free local
 * port, then gets the driver stub from the registry. Every test except one then works only through
 * that stub, as a client in another process would: connecting, running statements, reading a blob,
 * failing to connect and reading property infos. Errors are checked to arrive as plain
 * SQLException with the driver's SQL state. driverStaysExportedWhenItsClientsGo builds and exports
 * its own driver instead.
 */
package com.intellij.persistence.jdbc.impl;

import com.intellij.persistence.jdbc.RemoteBlob;
import com.intellij.persistence.jdbc.RemoteConnection;
import com.intellij.persistence.jdbc.RemoteDriver;
import com.intellij.persistence.jdbc.RemoteResultSet;
import com.intellij.persistence.jdbc.RemoteStatement;
import org.junit.BeforeClass;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.rmi.NoSuchObjectException;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import static org.junit.Assert.*;

/**
 * The server as it starts from main, driven over RMI on localhost as a client in another process
 * drives it.
 */
public class RemoteDriverTest {
  /**
   * Shared by all tests and set once in startServer.
   */
  private static RemoteDriver ourDriver;

  @BeforeClass
  public static void startServer() throws Exception {
    int port;
    // Port 0 lets the system choose a free port. The socket is closed at once so that main can
    // bind that port.
    try (ServerSocket socket = new ServerSocket(0)) {
      port = socket.getLocalPort();
    }
    RemoteDriverImpl.main(new String[]{String.valueOf(port)});
    // The driver is bound under the fully qualified name of the RemoteDriver interface.
    ourDriver = (RemoteDriver)LocateRegistry.getRegistry("localhost", port).lookup(RemoteDriver.class.getName());
  }

  @Test
  public void clientQueriesThroughStubs() throws Exception {
    // The stub is a dynamic proxy class, not the server object itself.
    assertTrue(Proxy.isProxyClass(ourDriver.getClass()));
    assertEquals("java.sql.Driver", ourDriver.getCastToClassName());
    RemoteConnection connection = ourDriver.connect("jdbc:h2:mem:", new Properties());
    RemoteStatement statement = connection.createStatement();
    statement.execute("create table t(id int, data blob)");
    // One multi-row insert reports two rows.
    assertEquals(2, statement.executeUpdate("insert into t values (1, X'0102'), (2, X'03')"));

    RemoteResultSet resultSet = statement.executeQuery("select id, data from t order by id");
    assertTrue(Proxy.isProxyClass(resultSet.getClass()));
    assertTrue(resultSet.next());
    // The blob is a remote handle tied to the current row, and it works while that row is current.
    RemoteBlob blob = resultSet.getBlob(2);
    assertArrayEquals(new byte[]{1, 2}, blob.getBytes(1, 2));
    assertTrue(resultSet.next());
    try {
      // The cursor has moved on, so the call reaches an object that is no longer exported and RMI
      // throws NoSuchObjectException.
      blob.length();
      fail("a per-row handle must be unexported when the cursor moves");
    }
    catch (NoSuchObjectException expected) {
    }

    // The page may hold up to 10 rows, but only two exist. Each row is an Object[] holding the id.
    List<Object[]> rows = statement.executeQuery("select id from t order by id").getObjects(10, "H2");
    assertEquals("[[1], [2]]", Arrays.deepToString(rows.toArray()));

    try {
      statement.executeQuery("select * from missing");
      fail();
    }
    catch (SQLException e) {
      assertSame(SQLException.class, e.getClass());
      // H2's table-not-found state reaches the client unchanged.
      assertEquals("42S02", e.getSQLState());
    }
    connection.close();
  }

  @Test
  public void driverStaysExportedWhenItsClientsGo() throws Exception {
    RemoteDriverImpl driver = new RemoteDriverImpl();
    // Port 0 exports on an anonymous port. The driver is exported directly, not through main.
    UnicastRemoteObject.exportObject(driver, 0);
    // Called directly, the same way RMI's distributed garbage collector calls it once no client
    // holds a reference.
    driver.unreferenced();
    assertTrue(JdbcTestSupport.isExported(driver));
    // Forced unexport, so this test leaves no exported object behind.
    UnicastRemoteObject.unexportObject(driver, true);
  }

  @Test
  public void connectErrorsArriveAsPlainSqlExceptions() throws Exception {
    try {
      // No registered driver accepts this URL, so DriverManager's own error and state 08001 come
      // back.
      ourDriver.connect("jdbc:nothing:here", new Properties());
      fail();
    }
    catch (SQLException e) {
      assertSame(SQLException.class, e.getClass());
      assertEquals("No suitable driver found for jdbc:nothing:here", e.getMessage());
      assertEquals("08001", e.getSQLState());
    }
    String url = "jdbc:h2:mem:secured;USER=sa;PASSWORD=right";
    // Keeping this connection open keeps the named in-memory database and its credentials alive,
    // so the next attempt reaches the same database.
    RemoteConnection open = ourDriver.connect(url, new Properties());
    try {
      ourDriver.connect(url.replace("right", "wrong"), new Properties());
      fail();
    }
    catch (SQLException e) {
      assertSame(SQLException.class, e.getClass());
      assertTrue(e.getMessage(), e.getMessage().startsWith("Wrong user name or password"));
      // H2 reports the rejected login with state 28000.
      assertEquals("28000", e.getSQLState());
    }
    // Closing the last connection lets H2 drop the named in-memory database.
    open.close();
  }

  /**
   * The infos cross RMI serialized. H2's driver lists no properties, so the PostgreSQL driver's
   * are read: it answers without a server.
   */
  @Test
  public void propertyInfoArrivesSerializable() throws Exception {
    DriverPropertyInfo[] infos = ourDriver.getPropertyInfo("jdbc:postgresql://localhost/any", new Properties());
    DriverPropertyInfo[] expected =
      java.sql.DriverManager.getDriver("jdbc:postgresql://localhost/any").getPropertyInfo("jdbc:postgresql://localhost/any", new Properties());
    assertEquals(expected.length, infos.length);
    for (int i = 0; i < infos.length; i++) {
      assertTrue(infos[i] instanceof SerializableDriverPropertyInfo);
      assertEquals(expected[i].name, infos[i].name);
      assertEquals(expected[i].description, infos[i].description);
      assertEquals(expected[i].value, infos[i].value);
      assertEquals(expected[i].required, infos[i].required);
      assertArrayEquals(expected[i].choices, infos[i].choices);
    }
  }
}
