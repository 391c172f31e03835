/*
 * Drives statements, prepared statements, callable statements, transactions and savepoints through
 * RemoteConnection. Each test gets its own private in-memory H2 database from h2(). Rows are
 * usually checked by paging a query with getObjects and comparing the cells. Errors such as
 * running a closed statement or a statement with cleared parameters are expected as SQLException.
 */
package com.intellij.persistence.jdbc.impl;

import com.intellij.persistence.jdbc.RemoteCallableStatement;
import com.intellij.persistence.jdbc.RemoteConnection;
import com.intellij.persistence.jdbc.RemotePreparedStatement;
import com.intellij.persistence.jdbc.RemoteResultSet;
import com.intellij.persistence.jdbc.RemoteSavepoint;
import com.intellij.persistence.jdbc.RemoteStatement;
import org.junit.Test;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static com.intellij.persistence.jdbc.impl.JdbcTestSupport.*;
import static org.junit.Assert.*;

public class StatementTest {
  @Test
  public void statementExecutesUpdatesQueriesAndBatches() throws Exception {
    RemoteConnection connection = h2();
    RemoteStatement statement = connection.createStatement();
    // DDL produces no result set, so execute returns false.
    assertFalse(statement.execute("create table t(id int auto_increment primary key, v varchar(10))"));
    assertEquals(1, statement.executeUpdate("insert into t(v) values ('a')", Statement.RETURN_GENERATED_KEYS));
    RemoteResultSet keys = statement.getGeneratedKeys();
    assertTrue(keys.next());
    // The first auto-increment key is 1.
    assertEquals(1, keys.getInt(1));
    statement.addBatch("insert into t(v) values ('b')");
    statement.addBatch("insert into t(v) values ('c')");
    // Each batched insert reports one row.
    assertArrayEquals(new int[]{1, 1}, statement.executeBatch());
    assertNull(statement.getWarnings());

    // The table now holds a, b and c. maxRows 2 cuts the result to two rows, while the fetch size
    // and timeout only have to be accepted.
    statement.setMaxRows(2);
    statement.setFetchSize(1);
    statement.setQueryTimeout(5);
    assertTrue(statement.execute("select v from t order by id"));
    RemoteResultSet resultSet = statement.getResultSet();
    assertTrue(resultSet.next() && resultSet.next());
    assertFalse(resultSet.next());
    // By the JDBC rule, false from getMoreResults together with an update count of -1 means there
    // are no more results.
    assertFalse(statement.getMoreResults());
    assertEquals(-1, statement.getUpdateCount());

    // The connection returned by the statement works for new queries. H2 returns count(*) as a
    // Long, hence 3L.
    assertEquals(3L, query(statement.getConnection(), "select count(*) from t").getObjects(1, "H2").get(0)[0]);
    statement.cancel();
    statement.close();
    try {
      // Once the statement is closed, any execute must fail.
      statement.execute("select 1");
      fail();
    }
    catch (SQLException expected) {
    }
  }

  @Test
  public void preparedStatementSetsEveryParameter() throws Exception {
    RemoteConnection connection = h2();
    run(connection, "create table p(b boolean, t tinyint, s smallint, i int, l bigint, f real, d double, n decimal(5,2), " +
                    "v varchar(10), y varbinary(4), dt date, tm time, ts timestamp, o int, z int)");
    RemotePreparedStatement insert = connection.prepareStatement("insert into p values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
    assertEquals(15, insert.getParameterMetaData().getParameterCount());
    insert.setBoolean(1, true);
    insert.setByte(2, (byte)2);
    insert.setShort(3, (short)3);
    insert.setInt(4, 4);
    insert.setLong(5, 5);
    insert.setFloat(6, 6.5f);
    insert.setDouble(7, 7.5);
    insert.setBigDecimal(8, new BigDecimal("8.25"));
    insert.setString(9, "nine");
    insert.setBytes(10, new byte[]{10});
    insert.setDate(11, Date.valueOf("2020-01-11"));
    insert.setTime(12, Time.valueOf("12:00:00"));
    insert.setTimestamp(13, Timestamp.valueOf("2020-01-13 13:00:00"));
    insert.setObject(14, 14);
    insert.setNull(15, Types.INTEGER);
    // The first batch row uses the plain setters. Parameters keep their values after addBatch, so
    // the second row differs only in the five parameters set again below.
    insert.addBatch();
    insert.setDate(11, Date.valueOf("2020-01-11"), Calendar.getInstance());
    insert.setTime(12, Time.valueOf("12:00:00"), Calendar.getInstance());
    insert.setTimestamp(13, Timestamp.valueOf("2020-01-13 13:00:00"), Calendar.getInstance());
    // The string "14" is converted to an INTEGER, so both rows store the same 14.
    insert.setObject(14, "14", Types.INTEGER);
    insert.setNull(15, Types.INTEGER, "INTEGER");
    insert.addBatch();
    assertArrayEquals(new int[]{1, 1}, insert.executeBatch());

    insert.clearParameters();
    try {
      // clearParameters leaves every placeholder unset, so the update must fail.
      insert.executeUpdate();
      fail("cleared parameters must be set again");
    }
    catch (SQLException expected) {
    }

    RemotePreparedStatement select = connection.prepareStatement("select * from p where i = ?");
    // The metadata is available before execution, and column 9 is labelled "V".
    assertEquals("V", select.getMetaData().getColumnLabel(9));
    select.setInt(1, 4);
    List<Object[]> rows = select.executeQuery().getObjects(10, "H2");
    assertEquals(2, rows.size());
    for (Object[] row : rows) {
      // Both batch rows hold the same values. deepToString prints the varbinary cell as [10].
      assertEquals("[true, 2, 3, 4, 5, 6.5, 7.5, 8.25, nine, [10], 2020-01-11, 12:00:00, 2020-01-13 13:00:00.0, 14, null]",
                   Arrays.deepToString(row));
    }
  }

  @Test
  public void callableStatementReturnsOutParameters() throws Exception {
    RemoteCallableStatement call = h2().prepareCall("{? = call ABS(?)}");
    call.registerOutParameter(1, Types.INTEGER);
    call.setInt(2, -21);
    call.execute();
    assertEquals(21, call.getInt(1));
    // H2 labels the call's result column "ABS(?2)", so it can be read by that name too.
    assertEquals(21, call.getObject("ABS(?2)"));
    assertFalse(call.wasNull());
  }

  @Test
  public void transactionsAndSavepoints() throws Exception {
    RemoteConnection connection = h2();
    run(connection, "create table t(id int)");
    connection.setAutoCommit(false);
    // With auto-commit off, the rollback discards the 1 and the commit keeps the 2, so the sum is
    // 2.
    run(connection, "insert into t values (1)");
    connection.rollback();
    run(connection, "insert into t values (2)");
    connection.commit();
    assertEquals(2L, query(connection, "select sum(id) from t").getObjects(1, "H2").get(0)[0]);

    RemoteSavepoint unnamed = connection.setSavepoint();
    unnamed.getSavepointId();
    assertEquals("a", connection.setSavepoint("a").getSavepointName());
    try {
      // An unnamed savepoint has an id but no name, and asking for its name must fail with a plain
      // SQLException.
      unnamed.getSavepointName();
      fail();
    }
    catch (SQLException e) {
      assertSame(SQLException.class, e.getClass());
      assertTrue(e.getMessage(), e.getMessage().startsWith("Savepoint is unnamed"));
    }
    connection.close();
  }
}
