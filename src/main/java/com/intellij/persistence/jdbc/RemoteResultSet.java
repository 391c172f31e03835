/*
 * Declares the remotely callable counterpart of java.sql.ResultSet. Each method mirrors a JDBC
 * read, navigation or update call but also declares RemoteException, so any call can fail in
 * transport as well as in the database. Getters come in pairs, addressed either by 1-based column
 * index or by column label, and they all read the row that the shared cursor currently points at,
 * which next, absolute, relative and the other navigation calls move. Structured values come back
 * as the package's remote types rather than java.sql objects, while update methods still accept
 * java.sql values. The last two methods have no JDBC equivalent.
 */
package com.intellij.persistence.jdbc;

import com.intellij.execution.rmi.RemoteCastable;

import java.rmi.RemoteException;
import java.sql.Date;
import java.sql.Ref;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * @see java.sql.ResultSet
 */
public interface RemoteResultSet extends RemoteCastable {
  /**
   * Column getters read the current row, so a call is only meaningful after a navigation call such
   * as next has placed the cursor on a row. Index 1 is the first column, as in JDBC.
   */
  Object getObject(int columnIndex) throws RemoteException, SQLException;

  /**
   * The Map overloads take a type map from SQL user-defined type names to Java classes, following
   * ResultSet.getObject with a Map.
   */
  Object getObject(int columnIndex, Map<String, Class<?>> classMap) throws RemoteException, SQLException;

  Object getObject(String columnName) throws RemoteException, SQLException;

  Object getObject(String columnName, Map<String, Class<?>> map) throws RemoteException, SQLException;

  /**
   * A primitive getter cannot tell a SQL NULL apart from false or 0 by the value alone; calling
   * wasNull after the read tells them apart.
   */
  boolean getBoolean(String columnName) throws RemoteException, SQLException;

  boolean getBoolean(int columnIndex) throws RemoteException, SQLException;

  byte getByte(String columnName) throws RemoteException, SQLException;

  byte getByte(int columnIndex) throws RemoteException, SQLException;

  short getShort(String columnName) throws RemoteException, SQLException;

  short getShort(int columnIndex) throws RemoteException, SQLException;

  int getInt(String columnName) throws RemoteException, SQLException;

  int getInt(int columnIndex) throws RemoteException, SQLException;

  long getLong(String columnName) throws RemoteException, SQLException;

  long getLong(int columnIndex) throws RemoteException, SQLException;

  float getFloat(String columnName) throws RemoteException, SQLException;

  float getFloat(int columnIndex) throws RemoteException, SQLException;

  double getDouble(String columnName) throws RemoteException, SQLException;

  double getDouble(int columnIndex) throws RemoteException, SQLException;

  byte[] getBytes(String columnName) throws RemoteException, SQLException;

  byte[] getBytes(int columnIndex) throws RemoteException, SQLException;

  /**
   * Array columns come back as RemoteArray rather than java.sql.Array, just as getRef, getBlob and
   * getClob return the package's remote types.
   */
  RemoteArray getArray(String columnName) throws RemoteException, SQLException;

  RemoteArray getArray(int columnIndex) throws RemoteException, SQLException;

  Date getDate(String columnName) throws RemoteException, SQLException;

  Date getDate(int columnIndex) throws RemoteException, SQLException;

  Time getTime(String columnName) throws RemoteException, SQLException;

  /**
   * Under JDBC, the Calendar overloads use the calendar's time zone to build the value when the
   * database stores none.
   */
  Time getTime(String columnName, Calendar cal) throws RemoteException, SQLException;

  Time getTime(int columnIndex, Calendar cal) throws RemoteException, SQLException;

  Time getTime(int columnIndex) throws RemoteException, SQLException;

  Timestamp getTimestamp(int columnIndex) throws RemoteException, SQLException;

  Timestamp getTimestamp(int columnIndex, Calendar cal) throws RemoteException, SQLException;

  Timestamp getTimestamp(String columnName) throws RemoteException, SQLException;

  Timestamp getTimestamp(String columnName, Calendar cal) throws RemoteException, SQLException;

  String getString(int columnIndex) throws RemoteException, SQLException;

  String getString(String columnName) throws RemoteException, SQLException;

  /**
   * Returns false once the cursor moves past the last row. A new result set starts before the
   * first row, so the first call lands on row 1.
   */
  boolean next() throws RemoteException, SQLException;

  /**
   * Returns one of the ResultSet.TYPE_ constants. Under JDBC, previous, first, last, absolute,
   * relative, afterLast and beforeFirst need a scrollable type.
   */
  int getType() throws RemoteException, SQLException;
  boolean previous() throws RemoteException, SQLException;

  /**
   * Under the JDBC contract, reads and navigation after close fail with SQLException.
   */
  void close() throws RemoteException, SQLException;

  RemoteRef getRef(int columnIndex) throws RemoteException, SQLException;

  RemoteRef getRef(String columnName) throws RemoteException, SQLException;

  Date getDate(String s, Calendar cal) throws RemoteException, SQLException;

  Date getDate(int columnIndex, Calendar cal) throws RemoteException, SQLException;

  boolean first() throws RemoteException, SQLException;

  boolean last() throws RemoteException, SQLException;

  /**
   * A positive row counts from the start and a negative one from the end, so absolute(1) is the
   * first row and absolute(-1) the last. Returns false when the target lies outside the rows.
   */
  boolean absolute(int row) throws RemoteException, SQLException;

  void afterLast() throws RemoteException, SQLException;

  void beforeFirst() throws RemoteException, SQLException;

  void cancelRowUpdates() throws RemoteException, SQLException;

  void clearWarnings() throws RemoteException, SQLException;

  void deleteRow() throws RemoteException, SQLException;

  /**
   * Turns a label into the 1-based index that the int overloads take.
   */
  int findColumn(String columnLabel) throws RemoteException, SQLException;

  java.math.BigDecimal getBigDecimal(int columnIndex) throws RemoteException, SQLException;

  java.math.BigDecimal getBigDecimal(String columnLabel) throws RemoteException, SQLException;

  RemoteBlob getBlob(int columnIndex) throws RemoteException, SQLException;

  RemoteBlob getBlob(String columnLabel) throws RemoteException, SQLException;

  RemoteClob getClob(int columnIndex) throws RemoteException, SQLException;

  RemoteClob getClob(String columnLabel) throws RemoteException, SQLException;

  int getConcurrency() throws RemoteException, SQLException;

  String getCursorName() throws RemoteException, SQLException;

  int getFetchDirection() throws RemoteException, SQLException;

  int getFetchSize() throws RemoteException, SQLException;

  RemoteResultSetMetaData getMetaData() throws RemoteException, SQLException;

  int getRow() throws RemoteException, SQLException;

  RemoteStatement getStatement() throws RemoteException, SQLException;

  /**
   * Returns the first warning of the chain, or null when there is none; clearWarnings empties the
   * chain.
   */
  SQLWarning getWarnings() throws RemoteException, SQLException;

  void insertRow() throws RemoteException, SQLException;

  boolean isAfterLast() throws RemoteException, SQLException;

  boolean isBeforeFirst() throws RemoteException, SQLException;

  boolean isFirst() throws RemoteException, SQLException;

  boolean isLast() throws RemoteException, SQLException;

  void moveToCurrentRow() throws RemoteException, SQLException;

  /**
   * Switches to a staging row: update calls fill it, insertRow writes it, and moveToCurrentRow
   * returns to the row the cursor was on before.
   */
  void moveToInsertRow() throws RemoteException, SQLException;

  void refreshRow() throws RemoteException, SQLException;

  boolean relative(int rows) throws RemoteException, SQLException;

  boolean rowDeleted() throws RemoteException, SQLException;

  boolean rowInserted() throws RemoteException, SQLException;

  boolean rowUpdated() throws RemoteException, SQLException;

  void setFetchDirection(int direction) throws RemoteException, SQLException;

  void setFetchSize(int rows) throws RemoteException, SQLException;

  /**
   * Under JDBC, update methods change only the result set's copy of the column. updateRow or
   * insertRow writes the change to the database, and cancelRowUpdates discards it.
   */
  void updateArray(String columnLabel, java.sql.Array x) throws RemoteException, SQLException;

  void updateArray(int columnIndex, java.sql.Array x) throws RemoteException, SQLException;

  void updateBigDecimal(String columnLabel, java.math.BigDecimal x) throws RemoteException, SQLException;

  void updateBigDecimal(int columnIndex, java.math.BigDecimal x) throws RemoteException, SQLException;

  void updateBlob(int columnIndex, java.sql.Blob x) throws RemoteException, SQLException;

  void updateBlob(String columnLabel, java.sql.Blob x) throws RemoteException, SQLException;

  void updateBoolean(String columnLabel, boolean x) throws RemoteException, SQLException;

  void updateBoolean(int columnIndex, boolean x) throws RemoteException, SQLException;

  void updateByte(int columnIndex, byte x) throws RemoteException, SQLException;

  void updateByte(String columnLabel, byte x) throws RemoteException, SQLException;

  void updateBytes(String columnLabel, byte[] x) throws RemoteException, SQLException;

  void updateBytes(int columnIndex, byte[] x) throws RemoteException, SQLException;

  void updateClob(String columnLabel, java.sql.Clob x) throws RemoteException, SQLException;

  void updateClob(int columnIndex, java.sql.Clob x) throws RemoteException, SQLException;

  void updateDate(int columnIndex, java.sql.Date x) throws RemoteException, SQLException;

  void updateDate(String columnLabel, java.sql.Date x) throws RemoteException, SQLException;

  void updateDouble(int columnIndex, double x) throws RemoteException, SQLException;

  void updateDouble(String columnLabel, double x) throws RemoteException, SQLException;

  void updateFloat(int columnIndex, float x) throws RemoteException, SQLException;

  void updateFloat(String columnLabel, float x) throws RemoteException, SQLException;

  void updateInt(int columnIndex, int x) throws RemoteException, SQLException;

  void updateInt(String columnLabel, int x) throws RemoteException, SQLException;

  void updateLong(String columnLabel, long x) throws RemoteException, SQLException;

  void updateLong(int columnIndex, long x) throws RemoteException, SQLException;

  /**
   * Sets SQL NULL, which the primitive update methods cannot express.
   */
  void updateNull(int columnIndex) throws RemoteException, SQLException;

  void updateNull(String columnLabel) throws RemoteException, SQLException;

  /**
   * scaleOrLength is the number of digits after the decimal point for numeric values, or the
   * length for stream and reader values, as in ResultSet.updateObject.
   */
  void updateObject(String columnLabel, Object x, int scaleOrLength) throws RemoteException, SQLException;

  void updateObject(String columnLabel, Object x) throws RemoteException, SQLException;

  void updateObject(int columnIndex, Object x, int scaleOrLength) throws RemoteException, SQLException;

  void updateObject(int columnIndex, Object x) throws RemoteException, SQLException;

  void updateRef(String columnLabel, Ref x) throws RemoteException, SQLException;

  void updateRef(int columnIndex, Ref x) throws RemoteException, SQLException;

  void updateRow() throws RemoteException, SQLException;

  void updateShort(String columnLabel, short x) throws RemoteException, SQLException;

  void updateShort(int columnIndex, short x) throws RemoteException, SQLException;

  void updateString(int columnIndex, String x) throws RemoteException, SQLException;

  void updateString(String columnLabel, String x) throws RemoteException, SQLException;

  void updateTime(int columnIndex, Time x) throws RemoteException, SQLException;

  void updateTime(String columnLabel, Time x) throws RemoteException, SQLException;

  void updateTimestamp(String columnLabel, Timestamp x) throws RemoteException, SQLException;

  void updateTimestamp(int columnIndex, Timestamp x) throws RemoteException, SQLException;

  /**
   * Only meaningful right after a column getter: it reports whether the column just read held SQL
   * NULL.
   */
  boolean wasNull() throws RemoteException, SQLException;

  int scrollToPosition(int position, int maxRows) throws RemoteException, SQLException;

  /**
   * Unlike the per-column getters, one call returns a List of Object arrays, so many values cross
   * in a single remote call.
   */
  List<Object[]> getObjects(int maxRows, String connectionId) throws RemoteException, SQLException;
}
