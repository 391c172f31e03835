/*
 * Covers RemoteResultSet: every typed getter by index and by label, scrolling, updating rows,
 * paging with getObjects, the lifetime of per-row handles, and Ref handles. Most tests open their
 * own connection with h2(). Its URL names no database, so each connection gets a private in-memory
 * database and equal table names do not clash between tests. The Ref test builds driver objects
 * with fake(), whose proxies answer by method name alone.
 */
package com.intellij.persistence.jdbc.impl;

import com.intellij.persistence.jdbc.LobInfo;
import com.intellij.persistence.jdbc.RemoteArray;
import com.intellij.persistence.jdbc.RemoteBlob;
import com.intellij.persistence.jdbc.RemoteClob;
import com.intellij.persistence.jdbc.RemoteConnection;
import com.intellij.persistence.jdbc.RemoteRef;
import com.intellij.persistence.jdbc.RemoteResultSet;
import com.intellij.persistence.jdbc.RemoteResultSetMetaData;
import com.intellij.persistence.jdbc.RemoteStatement;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Date;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.function.Function;

import static com.intellij.persistence.jdbc.impl.JdbcTestSupport.*;
import static org.junit.Assert.*;

public class ResultSetTest {
  @Test
  public void readsEveryGetterByIndexAndLabel() throws Exception {
    // The connection stays open for the whole test, so the private database lives until it ends.
    RemoteConnection connection = h2();
    // One row fills all 15 columns. Column z is left null to test wasNull.
    run(connection, "create table r(b boolean, t tinyint, s smallint, i int, l bigint, f real, d double, n decimal(5,2), " +
                    "v varchar(9), y varbinary(2), dt date, tm time, ts timestamp, lob blob, z int)",
        "insert into r values (true, 1, 2, 3, 4, 5.5, 6.5, 7.25, 'eight', X'09', DATE '2020-01-10', TIME '11:00:00', " +
        "TIMESTAMP '2020-01-12 13:00:00', X'0E', null)");
    RemoteResultSet resultSet = query(connection, "select * from r");
    assertTrue(resultSet.next());
    // H2 stores unquoted names in upper case, so labels are given as "B", "T" and so on.
    assertTrue(resultSet.getBoolean(1) && resultSet.getBoolean("B"));
    assertEquals(1, resultSet.getByte(2));
    assertEquals(1, resultSet.getByte("T"));
    assertEquals(2, resultSet.getShort(3));
    assertEquals(2, resultSet.getShort("S"));
    assertEquals(3, resultSet.getInt(4));
    assertEquals(3, resultSet.getInt("I"));
    assertEquals(4, resultSet.getLong(5));
    assertEquals(4, resultSet.getLong("L"));
    assertEquals(5.5f, resultSet.getFloat(6), 0);
    assertEquals(5.5f, resultSet.getFloat("F"), 0);
    assertEquals(6.5, resultSet.getDouble(7), 0);
    assertEquals(6.5, resultSet.getDouble("D"), 0);
    assertEquals(new BigDecimal("7.25"), resultSet.getBigDecimal(8));
    assertEquals(new BigDecimal("7.25"), resultSet.getBigDecimal("N"));
    assertEquals("eight", resultSet.getString(9));
    assertEquals("eight", resultSet.getString("V"));
    assertArrayEquals(new byte[]{9}, resultSet.getBytes(10));
    assertArrayEquals(new byte[]{9}, resultSet.getBytes("Y"));
    // A calendar in the default zone must give the same dates and times as the calendar-less
    // getters.
    Calendar calendar = Calendar.getInstance();
    assertEquals(Date.valueOf("2020-01-10"), resultSet.getDate(11));
    assertEquals(resultSet.getDate("DT"), resultSet.getDate(11, calendar));
    assertEquals(resultSet.getDate("DT", calendar), resultSet.getDate(11));
    assertEquals(Time.valueOf("11:00:00"), resultSet.getTime(12));
    assertEquals(resultSet.getTime("TM"), resultSet.getTime(12, calendar));
    assertEquals(resultSet.getTime("TM", calendar), resultSet.getTime(12));
    assertEquals(Timestamp.valueOf("2020-01-12 13:00:00"), resultSet.getTimestamp(13));
    assertEquals(resultSet.getTimestamp("TS"), resultSet.getTimestamp(13, calendar));
    assertEquals(resultSet.getTimestamp("TS", calendar), resultSet.getTimestamp(13));
    // A blob read through getObject comes back as a remote handle, not as bytes.
    assertTrue(resultSet.getObject(14) instanceof RemoteBlob);
    assertEquals("eight", resultSet.getObject("V"));
    // A SQL null read as int gives 0, and only wasNull tells it apart from a real zero.
    assertEquals(0, resultSet.getInt("Z"));
    assertTrue(resultSet.wasNull());
    assertNull(resultSet.getObject(15));
    assertEquals(9, resultSet.findColumn("V"));
    assertEquals(15, resultSet.getMetaData().getColumnCount());
    assertNotNull(resultSet.getStatement());
    assertNull(resultSet.getWarnings());
    assertFalse(resultSet.next());
  }

  @Test
  public void scrolls() throws Exception {
    // Scroll-insensitive is needed for last, previous and absolute. Forward-only would allow only
    // next.
    RemoteResultSet resultSet = h2().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY)
      .executeQuery("select x from system_range(1, 5)");
    assertTrue(resultSet.last() && resultSet.isLast());
    assertEquals(5, resultSet.getRow());
    assertTrue(resultSet.previous());
    assertEquals(4, resultSet.getInt(1));
    assertTrue(resultSet.first() && resultSet.isFirst());
    // absolute(3) lands on row 3, and relative(-1) moves back to row 2.
    assertTrue(resultSet.absolute(3) && resultSet.relative(-1));
    assertEquals(2, resultSet.getRow());
    resultSet.afterLast();
    assertTrue(resultSet.isAfterLast());
    resultSet.beforeFirst();
    assertTrue(resultSet.isBeforeFirst());
    // From before the first row, the cursor ends on row 4, whose value is 4.
    assertEquals(4, resultSet.scrollToPosition(0, 4));
    assertEquals(4, resultSet.getInt(1));
    assertEquals(4, resultSet.scrollToPosition(0, 0));
  }

  @Test
  public void updatesThroughTheResultSet() throws Exception {
    RemoteConnection connection = h2();
    run(connection, "create table u(id int primary key, v varchar(9))", "insert into u values (1, 'a'), (2, 'b'), (3, 'c')");
    // CONCUR_UPDATABLE together with the table's primary key lets H2 write changes back through
    // the cursor.
    RemoteResultSet resultSet = connection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE)
      .executeQuery("select id, v from u order by id");
    assertTrue(resultSet.next());
    resultSet.updateString("V", "a2");
    resultSet.updateRow();
    assertTrue(resultSet.next());
    resultSet.updateString(2, "lost");
    // The pending change to row 2 is dropped. refreshRow then reloads the stored value "b".
    resultSet.cancelRowUpdates();
    resultSet.refreshRow();
    assertEquals("b", resultSet.getString(2));
    assertTrue(resultSet.next());
    // Row 3 is removed. The insert row then adds id 4, and moveToCurrentRow returns the cursor to
    // where it was.
    resultSet.deleteRow();
    resultSet.moveToInsertRow();
    resultSet.updateInt(1, 4);
    resultSet.updateString(2, "d");
    resultSet.insertRow();
    resultSet.moveToCurrentRow();
    List<Object[]> rows = query(connection, "select id, v from u order by id").getObjects(10, "H2");
    // After the steps above the table holds 1 a2, 2 b and 4 d.
    assertEquals("[[1, a2], [2, b], [4, d]]", Arrays.deepToString(rows.toArray()));
  }

  @Test
  public void pagesCarryLobsAsInfoAndStopAtThePageSize() throws Exception {
    RemoteConnection connection = h2();
    // Each of the three rows holds a 2-byte blob and a clob of 102401 characters.
    run(connection, "create table g(id int, ch char(3), b blob, c clob)",
        "insert into g select x, 'a', X'0102', repeat('x', 102401) from system_range(1, 3)");
    RemoteResultSet resultSet = query(connection, "select * from g order by id");
    // A page size of 0 returns nothing and consumes no rows, so the next page still starts at row
    // 1.
    assertTrue(resultSet.getObjects(0, "H2").isEmpty());
    List<Object[]> page = resultSet.getObjects(2, "H2");
    assertEquals(2, page.size());
    assertEquals(1, page.get(0)[0]);
    // A char(3) value keeps its padding: "a" arrives as "a" followed by two spaces.
    assertEquals("a  ", page.get(0)[1]);
    LobInfo blob = (LobInfo)page.get(0)[2];
    assertEquals(2, blob.length);
    assertArrayEquals(new byte[]{1, 2}, (byte[])blob.data);
    // Here the clob's LobInfo reports the full length of 102401 but carries only 102400 characters
    // of data.
    LobInfo clob = (LobInfo)page.get(0)[3];
    assertEquals(102401, clob.length);
    assertEquals(102400, ((String)clob.data).length());
    // The third call returns only row 3, the last one. The call after it finds the result
    // exhausted.
    assertEquals(3, resultSet.getObjects(2, "H2").get(0)[0]);
    assertTrue(resultSet.getObjects(2, "H2").isEmpty());
  }

  @Test
  public void perRowHandlesAreUnexportedWhenTheCursorMoves() throws Exception {
    RemoteConnection connection = h2();
    // The second row is all nulls, to check what the getters return once the cursor moves there.
    run(connection, "create table h(b blob, c clob, a int array)",
        "insert into h values (X'0102', 'text', array[1, 2, 3]), (null, null, null)");
    RemoteResultSet resultSet = query(connection, "select b, c, a from h");
    assertTrue(resultSet.next());
    RemoteBlob blob = resultSet.getBlob(1);
    // LOB positions start at 1: byte 2 of {1, 2} is 2, and two characters from position 2 of
    // "text" are "ex".
    assertArrayEquals(new byte[]{2}, blob.getBytes(2, 1));
    RemoteClob clob = resultSet.getClob("C");
    assertEquals("ex", clob.getSubString(2, 2));
    RemoteArray array = resultSet.getArray(3);
    assertArrayEquals(new Object[]{1, 2, 3}, (Object[])array.getArray());
    RemoteResultSet elements = array.getResultSet();
    assertTrue(elements.next());
    // As in JDBC, an array's result set holds the element index in column 1 and the value in
    // column 2.
    assertEquals(1, elements.getInt(2));
    Object blobObject = resultSet.getObject(1);
    RemoteResultSetMetaData metaData = resultSet.getMetaData();
    RemoteStatement statement = resultSet.getStatement();
    // While the first row is current, every handle taken from it is exported.
    for (Object handle : new Object[]{blob, clob, array, blobObject, metaData, statement}) {
      assertTrue(isExported(handle));
    }

    // Moving the cursor unexports the row-bound handles. The metadata and statement belong to the
    // result set, so they stay exported.
    assertTrue(resultSet.next());
    for (Object handle : new Object[]{blob, clob, array, blobObject}) {
      assertFalse(isExported(handle));
    }
    assertTrue(isExported(metaData) && isExported(statement));
    // A null blob gives null, not a handle.
    assertNull(resultSet.getBlob(1));
  }

  @Test
  public void refsComeFromResultSetsAndCallableStatements() throws Exception {
    Ref ref = fake(Ref.class, method -> "T_REF");
    // The fake result set answers true to next and returns the fake ref for every other call,
    // getRef included.
    RemoteResultSet resultSet = RemoteResultSetImpl.wrap(fake(ResultSet.class, method -> method.equals("next") ? true : ref));
    RemoteRef fromRow = resultSet.getRef(1);
    assertEquals("T_REF", fromRow.getBaseTypeName());
    // The fake answers "T_REF" to every method, so getObject gives the same text as
    // getBaseTypeName.
    assertEquals("T_REF", fromRow.getObject());
    resultSet.next();
    assertFalse(isExported(fromRow));

    RemoteRef fromCall = RemoteCallableStatementImpl.wrap(fake(CallableStatement.class, method -> ref)).getRef("p");
    assertEquals("T_REF", fromCall.getBaseTypeName());
    // A Ref read from a callable statement is exported as well.
    assertTrue(isExported(fromCall));
  }

  /**
   * A driver object made by the test: each call answers what answer gives for the method's name.
   */
  static <T> T fake(Class<T> type, Function<String, Object> answer) {
    // The answer gets only the method name: arguments are ignored and every call goes to the same
    // function.
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> answer.apply(method.getName())));
  }
}
