/*
 * Runs against the PostgreSQL server that JdbcTestSupport.postgres() reaches, opening one
 * connection before each test and closing it after. The tests show how the dialect name given to
 * getObjects changes value conversion, how driver-specific column types arrive as JDK values, how
 * scrollToPosition copes with a forward-only cursor, and how notices come back as warning chains.
 */
package com.intellij.persistence.jdbc.impl;

import com.intellij.persistence.jdbc.RemoteConnection;
import com.intellij.persistence.jdbc.RemoteResultSet;
import com.intellij.persistence.jdbc.RemoteStatement;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.sql.SQLWarning;
import java.util.Arrays;

import static com.intellij.persistence.jdbc.impl.JdbcTestSupport.*;
import static org.junit.Assert.*;

/**
 * Runs on the PostgreSQL server that .ci/run starts.
 */
public class PostgresqlTest {
  private RemoteConnection myConnection;

  @Before
  public void connect() throws Exception {
    // Connects through RemoteDriverImpl.connect, as the program does.
    myConnection = postgres();
  }

  @After
  public void close() throws Exception {
    // JUnit runs this after a failing test too, so connections do not pile up on the server.
    myConnection.close();
  }

  @Test
  public void bitAndMoneyArriveAsTextUnderPostgresqlDialect() throws Exception {
    String sql = "select B'101'::bit(3), B'1'::bit(1), 1234.5::money";
    // The query runs once per reading, because each read consumes its own result set. This one is
    // advanced by next() and read with getString, and the one on the next line is paged with
    // getObjects.
    RemoteResultSet text = query(myConnection, sql);
    assertTrue(text.next());
    assertEquals(Arrays.asList(text.getString(1), text.getString(2), text.getString(3)),
                 Arrays.asList(query(myConnection, sql).getObjects(1, "PostgresqlDialect").get(0)));

    // Under any other dialect name, bit(3) stays "101", bit(1) becomes Boolean true, and money
    // cannot be read as a double. Its cell then holds the failure text with the driver's exception
    // message.
    Object[] row = query(myConnection, sql).getObjects(1, "OtherDialect").get(0);
    assertEquals("101", row[0]);
    assertEquals(true, row[1]);
    assertTrue((String)row[2], ((String)row[2]).startsWith("<failed to load>\norg.postgresql.util.PSQLException: Bad value for type double"));
  }

  @Test
  public void driverObjectsBecomeJdkValues() throws Exception {
    // The XML, interval, point, JSON and inet values all arrive as strings, and the array of
    // points arrives as an Object[] of point strings.
    RemoteResultSet resultSet = query(myConnection, "select xmlparse(content '<a>x</a>'), interval '1 day', point(1, 2), " +
                                                    "'{\"a\": 1}'::json, '10.0.0.1'::inet, array[point(3, 4)]");
    assertTrue(resultSet.next());
    assertEquals("<a>x</a>", resultSet.getObject(1));
    assertEquals("0 years 0 mons 1 days 0 hours 0 mins 0.0 secs", resultSet.getObject(2));
    assertEquals("(1.0,2.0)", resultSet.getObject(3));
    assertEquals("{\"a\": 1}", resultSet.getObject(4));
    assertEquals("10.0.0.1", resultSet.getObject(5));
    assertArrayEquals(new Object[]{"(3.0,4.0)"}, (Object[])resultSet.getObject(6));
  }

  /**
   * PostgreSQL refuses absolute() on a forward-only result, so the rows are walked.
   */
  @Test
  public void scrollToPositionWalksAForwardOnlyResult() throws Exception {
    RemoteResultSet resultSet = query(myConnection, "select generate_series(1, 5)");
    assertEquals(3, resultSet.scrollToPosition(0, 3));
    // The series starts at 1, so the third row holds 3.
    assertEquals(3, resultSet.getInt(1));
  }

  @Test
  public void warningChainsArriveAsJdkClasses() throws Exception {
    // Each PL/pgSQL notice reaches the statement as a warning, in the order the notices were
    // raised.
    RemoteStatement statement = run(myConnection, "do $$ begin raise notice 'first'; raise notice 'second'; end $$");
    SQLWarning warning = statement.getWarnings();
    assertSame(SQLWarning.class, warning.getClass());
    assertEquals("first", warning.getMessage());
    assertSame(SQLWarning.class, warning.getNextWarning().getClass());
    assertEquals("second", warning.getNextWarning().getMessage());
  }
}
