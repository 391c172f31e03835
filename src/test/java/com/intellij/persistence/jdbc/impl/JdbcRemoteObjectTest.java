/*
 * Exercises JdbcRemoteObject's wrapIfNeeded, rethrowException and wrapSqlWarning with hand-made
 * subclasses, which the anonymous "{}" bodies create, and with objects from the test's Oracle and
 * DB2 classes. Each test feeds a value to the shared wrapper and checks the exact class, content
 * and chain that come back. wrapIfNeeded takes a connection supplier as its second argument, which
 * is null wherever the case is built without a database.
 */
package com.intellij.persistence.jdbc.impl;

import com.ibm.db2.jcc.am.ke;
import oracle.sql.OPAQUE;
import oracle.sql.TIMESTAMPTZ;
import org.junit.Test;

import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.SQLSyntaxErrorException;
import java.sql.SQLWarning;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.TimeZone;

import static org.junit.Assert.*;

/**
 * The rules of JdbcRemoteObject: values and errors made readable by a client that has only the
 * JDK. Oracle and DB2 values are objects that the tests make.
 */
public class JdbcRemoteObjectTest {
  /**
   * JUnit 4 makes a new test instance for each test method, so every test gets its own wrapper.
   */
  private final JdbcRemoteObject myWrapper = new JdbcRemoteObject();

  @Test
  public void dateSubclassesAreCopiedToJdkClasses() throws Exception {
    // Each pair holds a subclass instance and the exact JDK class the copy must have. The 5 ms
    // time must survive the copy.
    Object[][] cases = {
      {new Timestamp(5) {}, Timestamp.class}, {new Time(5) {}, Time.class},
      {new Date(5) {}, Date.class}, {new java.util.Date(5) {}, java.util.Date.class}};
    for (Object[] c : cases) {
      // No connection is supplied for these values.
      Object copy = myWrapper.wrapIfNeeded(c[0], null);
      assertSame(c[1], copy.getClass());
      assertEquals(5, ((java.util.Date)copy).getTime());
    }
  }

  @Test
  public void arraysAreReusedOrCopied() throws Exception {
    // An array with nothing to convert is handed back as the same instance.
    Object[] plain = {"a", 1};
    assertSame(plain, myWrapper.wrapIfNeeded(plain, null));

    // The second element is not a JDK object, and here it becomes the text "<failed to load> "
    // followed by its class name.
    Object[] changed = {new Timestamp(5) {}, new org.junit.runner.Result()};
    // The array is still Object[], so the converted values are written back into it and the same
    // instance is returned.
    assertSame(changed, myWrapper.wrapIfNeeded(changed, null));
    assertSame(Timestamp.class, changed[0].getClass());
    assertEquals("<failed to load> org.junit.runner.Result", changed[1]);

    // A Result[] cannot hold the String that replaces its element without an ArrayStoreException,
    // so a new Object[] must come back instead.
    org.junit.runner.Result[] driverTyped = {new org.junit.runner.Result()};
    Object[] copy = (Object[])myWrapper.wrapIfNeeded(driverTyped, null);
    assertSame(Object[].class, copy.getClass());
    assertEquals("<failed to load> org.junit.runner.Result", copy[0]);

    try (Connection connection = DriverManager.getConnection("jdbc:h2:mem:")) {
      // H2's java.sql.Array is unpacked into a plain Object[] of its elements. Unlike the cases
      // above, the conversion here is given a supplier of the open connection.
      java.sql.Array array = connection.createArrayOf("INTEGER", new Object[]{1, 2});
      assertArrayEquals(new Object[]{1, 2}, (Object[])myWrapper.wrapIfNeeded(array, () -> connection));
    }
  }

  @Test
  public void otherDriverObjectsBecomeText() throws Exception {
    assertEquals("INTERVAL '2' DAY", myWrapper.wrapIfNeeded(org.h2.api.Interval.ofDays(2), null));
    assertEquals("db2 text", myWrapper.wrapIfNeeded(new ke(), null));
  }

  @Test
  public void oracleValuesAreConverted() throws Exception {
    byte[] bytes = new byte[13];
    bytes[11] = 25;
    bytes[12] = 90;
    TIMESTAMPTZ value = new TIMESTAMPTZ(new Timestamp(1000), bytes);
    // The zone is read from the value's toBytes() array, which the lines above fill in.
    assertEquals(TimeZone.getTimeZone("GMT+05:30"), OracleHelper.extractTimeZone(value));
    try (Connection connection = DriverManager.getConnection("jdbc:h2:mem:")) {
      // The value's timestampValue(connection) result comes back, so the supplier has to return a
      // real connection.
      assertEquals(new Timestamp(1000), myWrapper.wrapIfNeeded(value, () -> connection));
    }
    // OPAQUE's descriptor names SYS.XMLTYPE, and the text gets a second line about the missing XML
    // library.
    assertEquals("<failed to load> oracle.sql.OPAQUE\nOracle XML DB library is missing in the database driver",
                 myWrapper.wrapIfNeeded(new OPAQUE(), null));
  }

  @Test
  public void sqlExceptionAndWarningChainsAreRebuiltAsJdkClasses() throws Exception {
    // Both the error and its next exception are anonymous subclasses, so each check below shows
    // that the chain was rebuilt.
    SQLException error = new SQLSyntaxErrorException("bad", "42000", 7) {};
    error.setNextException(new SQLException("next", "01000", 8) {});
    Exception cause = new IllegalStateException("why") {};
    error.initCause(cause);
    try {
      myWrapper.rethrowException(error);
      // Reached only if rethrowException returns without throwing.
      fail();
    }
    catch (SQLException e) {
      assertSame(SQLException.class, e.getClass());
      assertEquals("bad 42000 7", e.getMessage() + " " + e.getSQLState() + " " + e.getErrorCode());
      assertArrayEquals(error.getStackTrace(), e.getStackTrace());
      assertSame(SQLException.class, e.getNextException().getClass());
      assertEquals("next 01000 8", e.getNextException().getMessage() + " " + e.getNextException().getSQLState() + " " +
                                   e.getNextException().getErrorCode());
      // The cause becomes a RuntimeException whose message is the original's class name, a colon
      // and its message. The class name is read at run time because the anonymous class has a
      // generated name.
      assertSame(RuntimeException.class, e.getCause().getClass());
      assertEquals(cause.getClass().getName() + ": why", e.getCause().getMessage());
    }

    SQLWarning warning = new SQLWarning("first", "01000", 1) {};
    warning.setNextWarning(new SQLWarning("second") {});
    SQLWarning copy = myWrapper.wrapSqlWarning(warning);
    assertSame(SQLWarning.class, copy.getClass());
    assertEquals("first 01000 1", copy.getMessage() + " " + copy.getSQLState() + " " + copy.getErrorCode());
    assertSame(SQLWarning.class, copy.getNextWarning().getClass());
    assertEquals("second", copy.getNextWarning().getMessage());
    // The rebuilt warning chain ends where the original one does.
    assertNull(copy.getNextWarning().getNextWarning());
  }
}
