/*
 * Adapts a JDBC ResultSet into a remote object. Each column getter, updater and cursor method
 * forwards to the wrapped result set, and any exception goes through rethrowException. Arrays,
 * refs, blobs and clobs read from a row are wrapped and exported through export2, which records
 * them in a weak-reference list. next, previous, first, last, absolute, relative, beforeFirst,
 * afterLast, deleteRow and getObjects unexport that list before acting, so those children live
 * only while the cursor stays on their row. Metadata and statement wrappers use plain export and
 * are not in that list. getObjects pages rows into plain Object arrays, reading each column by its
 * JDBC type, while scrollToPosition moves the cursor by absolute positioning or, when that throws,
 * by stepping forward.
 */
package com.intellij.persistence.jdbc.impl;

import com.intellij.execution.rmi.RemoteObject;
import com.intellij.openapi.util.Getter;
import com.intellij.persistence.jdbc.LobInfo;
import com.intellij.persistence.jdbc.RemoteArray;
import com.intellij.persistence.jdbc.RemoteBlob;
import com.intellij.persistence.jdbc.RemoteClob;
import com.intellij.persistence.jdbc.RemoteRef;
import com.intellij.persistence.jdbc.RemoteResultSet;
import com.intellij.persistence.jdbc.RemoteResultSetMetaData;
import com.intellij.persistence.jdbc.RemoteStatement;
import com.intellij.util.ExceptionUtil;
import com.intellij.util.containers.ContainerUtil;
import org.jetbrains.annotations.Nullable;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Date;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Also acts as a Getter of the Connection behind the rows, reached through the statement that
 * produced them.
 */
public class RemoteResultSetImpl extends JdbcRemoteObject implements RemoteResultSet, Getter<Connection> {
  /**
   * The driver result set that every method forwards to; set once in the constructor and closed by
   * close().
   */
  private final ResultSet myDelegate;

  /**
   * Stores the delegate without a null check; wrap is the entry point that maps a null result set
   * to a null wrapper.
   */
  protected RemoteResultSetImpl(final ResultSet delegate) {
    myDelegate = delegate;
  }

  /**
   * A null result set yields null rather than a wrapper around nothing, which matches export2
   * returning null for a null child.
   */
  @Nullable
  public static RemoteResultSetImpl wrap(ResultSet delegate) {
    return delegate == null ? null : new RemoteResultSetImpl(delegate);
  }

  /**
   * Weak references to the children exported by export2 for the current row. The lock-free
   * copy-on-write list lets getters add entries while dropExportedResults or unexportChildren
   * clear it, without an explicit lock. Because it holds only weak references, the list itself
   * does not keep those children reachable.
   */
  private final List<WeakReference<RemoteObject>> myExportedResults =
    ContainerUtil.createLockFreeCopyOnWriteList();

  /**
   * Unexports the recorded children first and only then empties the list, so
   * unexportChildren(List) still sees every entry. If unexporting throws RemoteException, the list
   * is not cleared and the caller's cursor move does not happen.
   */
  private void dropExportedResults() throws RemoteException {
    unexportChildren(myExportedResults);
    myExportedResults.clear();
  }

  /**
   * Registers the child's weak reference before exporting it, so the next dropExportedResults
   * covers it. A null child returns null without touching the list. The cast requires a
   * JdbcRemoteObject; any other Remote fails with ClassCastException before anything is exported.
   */
  @Override
  public <T extends Remote> T export2(T child) throws RemoteException {
    if (child == null) return null;
    myExportedResults.add(((JdbcRemoteObject)child).getWeakRef());
    return super.export(child);
  }

  /**
   * Synchronized on this object. Clears the per-row list before the superclass unexports children,
   * so a later dropExportedResults finds nothing left to unexport.
   */
  @Override
  public synchronized void unexportChildren() throws RemoteException {
    myExportedResults.clear();
    super.unexportChildren();
  }

  public String getCastToClassName() {
    return ResultSet.class.getName();
  }

  /**
   * Walks from the result set to its statement and then to that statement's connection. Any
   * failure yields null: a closed result set throwing SQLException, or a NullPointerException when
   * getStatement returns null, as JDBC allows for result sets built by DatabaseMetaData.
   */
  @Override
  @Nullable
  public Connection get() {
    try {
      return myDelegate.getStatement().getConnection();
    }
    catch (Exception e) {
      return null;
    }
  }

  /**
   * The value goes through wrapIfNeeded with this result set as the parent for anything that must
   * be wrapped before it crosses the RMI boundary.
   */
  public Object getObject(final int columnIndex) throws RemoteException, SQLException {
    try {
      return wrapIfNeeded(myDelegate.getObject(columnIndex), this);
    }
    catch (Exception e) {
      // Catches Exception rather than only SQLException, so runtime failures inside the driver
      // also pass through rethrowException; every forwarding method below follows this same
      // pattern.
      throw rethrowException(e);
    }
  }

  public Object getObject(final String columnLabel) throws RemoteException, SQLException {
    try {
      return wrapIfNeeded(myDelegate.getObject(columnLabel), this);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  /**
   * The type map tells the driver which Java class to build for user-defined SQL types; it reaches
   * the driver exactly as it arrived in the remote call.
   */
  public Object getObject(final String columnLabel, final Map<String, Class<?>> map) throws RemoteException, SQLException {
    try {
      return wrapIfNeeded(myDelegate.getObject(columnLabel, map), this);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public Object getObject(final int columnIndex, final Map<String, Class<?>> map) throws RemoteException, SQLException {
    try {
      return wrapIfNeeded(myDelegate.getObject(columnIndex, map), this);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  /**
   * Primitive getters return the driver's value directly. For SQL NULL, JDBC returns false or
   * zero, so a caller must call wasNull() afterwards to tell a real zero from NULL.
   */
  public boolean getBoolean(final String columnLabel) throws RemoteException, SQLException {
    try {
      return myDelegate.getBoolean(columnLabel);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public boolean getBoolean(final int columnIndex) throws RemoteException, SQLException {
    try {
      return myDelegate.getBoolean(columnIndex);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public byte getByte(final String columnLabel) throws RemoteException, SQLException {
    try {
      return myDelegate.getByte(columnLabel);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public byte getByte(final int columnIndex) throws RemoteException, SQLException {
    try {
      return myDelegate.getByte(columnIndex);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public short getShort(final int columnIndex) throws RemoteException, SQLException {
    try {
      return myDelegate.getShort(columnIndex);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public short getShort(final String columnLabel) throws RemoteException, SQLException {
    try {
      return myDelegate.getShort(columnLabel);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public int getInt(final int columnIndex) throws RemoteException, SQLException {
    try {
      return myDelegate.getInt(columnIndex);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public int getInt(final String columnLabel) throws RemoteException, SQLException {
    try {
      return myDelegate.getInt(columnLabel);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public long getLong(final int columnIndex) throws RemoteException, SQLException {
    try {
      return myDelegate.getLong(columnIndex);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public long getLong(final String columnLabel) throws RemoteException, SQLException {
    try {
      return myDelegate.getLong(columnLabel);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public float getFloat(final int columnIndex) throws RemoteException, SQLException {
    try {
      return myDelegate.getFloat(columnIndex);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public float getFloat(final String columnLabel) throws RemoteException, SQLException {
    try {
      return myDelegate.getFloat(columnLabel);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public double getDouble(final String columnLabel) throws RemoteException, SQLException {
    try {
      return myDelegate.getDouble(columnLabel);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public double getDouble(final int columnIndex) throws RemoteException, SQLException {
    try {
      return myDelegate.getDouble(columnIndex);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  /**
   * The array is returned as the driver produced it; a byte[] is not Remote, so RMI sends it to
   * the client by value instead of exporting it.
   */
  public byte[] getBytes(final int columnIndex) throws RemoteException, SQLException {
    try {
      return myDelegate.getBytes(columnIndex);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public byte[] getBytes(final String columnLabel) throws RemoteException, SQLException {
    try {
      return myDelegate.getBytes(columnLabel);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  /**
   * Wrapped and exported through export2, so the returned handle belongs to the current row and is
   * unexported by the next cursor move. A client must finish using it before moving the cursor.
   */
  public RemoteArray getArray(final int columnIndex) throws RemoteException, SQLException {
    try {
      return export2(RemoteArrayImpl.wrap(myDelegate.getArray(columnIndex)));
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public RemoteArray getArray(final String columnLabel) throws RemoteException, SQLException {
    try {
      return export2(RemoteArrayImpl.wrap(myDelegate.getArray(columnLabel)));
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  /**
   * Drops the previous row's exported children before moving, even though the driver may then
   * return false or throw. If dropping fails, the cursor is not moved at all.
   */
  public boolean next() throws RemoteException, SQLException {
    try {
      dropExportedResults();
      return myDelegate.next();
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  /**
   * Returns the driver's ResultSet.TYPE_* constant. On TYPE_FORWARD_ONLY result sets, JDBC drivers
   * reject backward and absolute moves, and scrollToPosition handles that by stepping forward
   * instead.
   */
  public int getType() throws RemoteException, SQLException {
    try {
      return myDelegate.getType();
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  /**
   * On a forward-only result set the driver throws here, after the exported children have already
   * been dropped.
   */
  public boolean previous() throws RemoteException, SQLException {
    try {
      dropExportedResults();
      return myDelegate.previous();
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  /**
   * Unexports all children while the driver objects they wrap are still open, then closes the
   * driver result set, then calls unreferenced(). If either earlier step throws, unreferenced() is
   * skipped.
   */
  public void close() throws RemoteException, SQLException {
    try {
      unexportChildren();
      myDelegate.close();
      unreferenced();
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  /**
   * Refs take the same export2 path as arrays and share their per-row lifetime.
   */
  public RemoteRef getRef(final int columnIndex) throws RemoteException, SQLException {
    try {
      return export2(RemoteRefImpl.wrap(myDelegate.getRef(columnIndex)));
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public RemoteRef getRef(final String columnLabel) throws RemoteException, SQLException {
    try {
      return export2(RemoteRefImpl.wrap(myDelegate.getRef(columnLabel)));
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  /**
   * The Calendar is only forwarded; under JDBC the driver uses it to build the date value when the
   * database stores no time zone for the column.
   */
  public Date getDate(final String columnLabel, final Calendar cal) throws RemoteException, SQLException {
    try {
      return myDelegate.getDate(columnLabel, cal);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public Date getDate(final int columnIndex) throws RemoteException, SQLException {
    try {
      return myDelegate.getDate(columnIndex);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public Date getDate(final String columnLabel) throws RemoteException, SQLException {
    try {
      return myDelegate.getDate(columnLabel);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public Date getDate(final int columnIndex, final Calendar cal) throws RemoteException, SQLException {
    try {
      return myDelegate.getDate(columnIndex, cal);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public Time getTime(final String columnLabel) throws RemoteException, SQLException {
    try {
      return myDelegate.getTime(columnLabel);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public Time getTime(final String columnLabel, final Calendar cal) throws RemoteException, SQLException {
    try {
      return myDelegate.getTime(columnLabel, cal);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public Time getTime(final int columnIndex, final Calendar cal) throws RemoteException, SQLException {
    try {
      return myDelegate.getTime(columnIndex, cal);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public Time getTime(final int columnIndex) throws RemoteException, SQLException {
    try {
      return myDelegate.getTime(columnIndex);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  /**
   * first and last reposition the cursor, so the current row's children are dropped before the
   * driver call, as in next.
   */
  public boolean first() throws RemoteException, SQLException {
    try {
      dropExportedResults();
      return myDelegate.first();
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public boolean last() throws RemoteException, SQLException {
    try {
      dropExportedResults();
      return myDelegate.last();
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public Timestamp getTimestamp(final int columnIndex) throws RemoteException, SQLException {
    try {
      return myDelegate.getTimestamp(columnIndex);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public Timestamp getTimestamp(final int columnIndex, final Calendar cal) throws RemoteException, SQLException {
    try {
      return myDelegate.getTimestamp(columnIndex, cal);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public Timestamp getTimestamp(final String columnLabel) throws RemoteException, SQLException {
    try {
      return myDelegate.getTimestamp(columnLabel);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public Timestamp getTimestamp(final String columnLabel, final Calendar cal) throws RemoteException, SQLException {
    try {
      return myDelegate.getTimestamp(columnLabel, cal);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public String getString(final int columnIndex) throws RemoteException, SQLException {
    try {
      return myDelegate.getString(columnIndex);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public String getString(final String columnLabel) throws RemoteException, SQLException {
    try {
      return myDelegate.getString(columnLabel);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  /**
   * The driver's warning chain is passed through wrapSqlWarning, and that result is what the
   * client receives.
   */
  public SQLWarning getWarnings() throws RemoteException, SQLException {
    try {
      return wrapSqlWarning(myDelegate.getWarnings());
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  /**
   * Children are dropped before the move even when the driver rejects absolute, as JDBC allows it
   * to on a forward-only result set. JDBC also treats a negative row as counted back from the last
   * row.
   */
  public boolean absolute(final int row) throws RemoteException, SQLException {
    try {
      dropExportedResults();
      return myDelegate.absolute(row);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void afterLast() throws RemoteException, SQLException {
    try {
      dropExportedResults();
      myDelegate.afterLast();
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void beforeFirst() throws RemoteException, SQLException {
    try {
      dropExportedResults();
      myDelegate.beforeFirst();
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  /**
   * Discards pending update calls on the current row; exported children are kept because the
   * cursor does not move.
   */
  public void cancelRowUpdates() throws RemoteException, SQLException {
    try {
      myDelegate.cancelRowUpdates();
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void clearWarnings() throws RemoteException, SQLException {
    try {
      myDelegate.clearWarnings();
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  /**
   * deleteRow drops the row's children like a cursor move does. insertRow, updateRow, refreshRow
   * and the insert-row moves leave them exported.
   */
  public void deleteRow() throws RemoteException, SQLException {
    try {
      dropExportedResults();
      myDelegate.deleteRow();
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  /**
   * Resolves a column label to the 1-based index the driver assigns, the same numbering the int
   * overloads use.
   */
  public int findColumn(final String columnLabel) throws RemoteException, SQLException {
    try {
      return myDelegate.findColumn(columnLabel);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public BigDecimal getBigDecimal(final int columnIndex) throws RemoteException, SQLException {
    try {
      return myDelegate.getBigDecimal(columnIndex);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public BigDecimal getBigDecimal(final String columnLabel) throws RemoteException, SQLException {
    try {
      return myDelegate.getBigDecimal(columnLabel);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  /**
   * Blobs are exported as remote handles through export2, not copied. Their content has to be read
   * before the cursor leaves the row, because the next move unexports them.
   */
  public RemoteBlob getBlob(final int columnIndex) throws RemoteException, SQLException {
    try {
      return export2(RemoteBlobImpl.wrap(myDelegate.getBlob(columnIndex)));
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public RemoteBlob getBlob(final String columnLabel) throws RemoteException, SQLException {
    try {
      return export2(RemoteBlobImpl.wrap(myDelegate.getBlob(columnLabel)));
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  /**
   * Clobs follow the same export2 path and per-row lifetime as blobs.
   */
  public RemoteClob getClob(final int columnIndex) throws RemoteException, SQLException {
    try {
      return export2(RemoteClobImpl.wrap(myDelegate.getClob(columnIndex)));
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public RemoteClob getClob(final String columnLabel) throws RemoteException, SQLException {
    try {
      return export2(RemoteClobImpl.wrap(myDelegate.getClob(columnLabel)));
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public int getConcurrency() throws RemoteException, SQLException {
    try {
      return myDelegate.getConcurrency();
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public String getCursorName() throws RemoteException, SQLException {
    try {
      return myDelegate.getCursorName();
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public int getFetchDirection() throws RemoteException, SQLException {
    try {
      return myDelegate.getFetchDirection();
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public int getFetchSize() throws RemoteException, SQLException {
    try {
      return myDelegate.getFetchSize();
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  /**
   * Uses export rather than export2, so the metadata wrapper is not in the per-row list and stays
   * exported across cursor moves.
   */
  public RemoteResultSetMetaData getMetaData() throws RemoteException, SQLException {
    try {
      return export(RemoteResultSetMetaDataImpl.wrap(myDelegate.getMetaData()));
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public int getRow() throws RemoteException, SQLException {
    try {
      return myDelegate.getRow();
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  /**
   * Exported like the metadata, outside the per-row list. A null statement, which JDBC allows for
   * metadata result sets, is handed to wrap unchanged.
   */
  public RemoteStatement getStatement() throws RemoteException, SQLException {
    try {
      return export(RemoteStatementImpl.wrap(myDelegate.getStatement()));
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  /**
   * Inserts the contents of the insert row built with the update methods; JDBC requires the cursor
   * to be on the insert row first.
   */
  public void insertRow() throws RemoteException, SQLException {
    try {
      myDelegate.insertRow();
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public boolean isAfterLast() throws RemoteException, SQLException {
    try {
      return myDelegate.isAfterLast();
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public boolean isBeforeFirst() throws RemoteException, SQLException {
    try {
      return myDelegate.isBeforeFirst();
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public boolean isFirst() throws RemoteException, SQLException {
    try {
      return myDelegate.isFirst();
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public boolean isLast() throws RemoteException, SQLException {
    try {
      return myDelegate.isLast();
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void moveToCurrentRow() throws RemoteException, SQLException {
    try {
      myDelegate.moveToCurrentRow();
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  /**
   * Moves to the insert row without dropping exported children, so handles from the current row
   * stay exported while a new row is built and moveToCurrentRow returns to it.
   */
  public void moveToInsertRow() throws RemoteException, SQLException {
    try {
      myDelegate.moveToInsertRow();
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void refreshRow() throws RemoteException, SQLException {
    try {
      myDelegate.refreshRow();
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  /**
   * JDBC treats relative(0) as staying on the current row, yet the children are still dropped here
   * before the driver call.
   */
  public boolean relative(final int rows) throws RemoteException, SQLException {
    try {
      dropExportedResults();
      return myDelegate.relative(rows);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public boolean rowDeleted() throws RemoteException, SQLException {
    try {
      return myDelegate.rowDeleted();
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public boolean rowInserted() throws RemoteException, SQLException {
    try {
      return myDelegate.rowInserted();
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public boolean rowUpdated() throws RemoteException, SQLException {
    try {
      return myDelegate.rowUpdated();
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  /**
   * Fetch direction and size are driver hints only; they do not change how many rows getObjects
   * returns, which is bounded by its pageSize argument.
   */
  public void setFetchDirection(final int direction) throws RemoteException, SQLException {
    try {
      myDelegate.setFetchDirection(direction);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void setFetchSize(final int rows) throws RemoteException, SQLException {
    try {
      myDelegate.setFetchSize(rows);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  /**
   * Update values go to the driver unchanged. Nothing here converts a remote handle back into a
   * driver object, so the driver receives whatever Array instance arrived in the remote call; the
   * Blob, Clob and Ref updaters behave the same.
   */
  public void updateArray(final String columnLabel, final Array value) throws RemoteException, SQLException {
    try {
      myDelegate.updateArray(columnLabel, value);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateArray(final int columnIndex, final Array value) throws RemoteException, SQLException {
    try {
      myDelegate.updateArray(columnIndex, value);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateBigDecimal(final String columnLabel, final BigDecimal value) throws RemoteException, SQLException {
    try {
      myDelegate.updateBigDecimal(columnLabel, value);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateBigDecimal(final int columnIndex, final BigDecimal value) throws RemoteException, SQLException {
    try {
      myDelegate.updateBigDecimal(columnIndex, value);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateBlob(final int columnIndex, final Blob value) throws RemoteException, SQLException {
    try {
      myDelegate.updateBlob(columnIndex, value);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateBlob(final String columnLabel, final Blob value) throws RemoteException, SQLException {
    try {
      myDelegate.updateBlob(columnLabel, value);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateBoolean(final String columnLabel, final boolean value) throws RemoteException, SQLException {
    try {
      myDelegate.updateBoolean(columnLabel, value);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateBoolean(final int columnIndex, final boolean value) throws RemoteException, SQLException {
    try {
      myDelegate.updateBoolean(columnIndex, value);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateByte(final int columnIndex, final byte value) throws RemoteException, SQLException {
    try {
      myDelegate.updateByte(columnIndex, value);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateByte(final String columnLabel, final byte value) throws RemoteException, SQLException {
    try {
      myDelegate.updateByte(columnLabel, value);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateBytes(final String columnLabel, final byte[] value) throws RemoteException, SQLException {
    try {
      myDelegate.updateBytes(columnLabel, value);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateBytes(final int columnIndex, final byte[] value) throws RemoteException, SQLException {
    try {
      myDelegate.updateBytes(columnIndex, value);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateClob(final String columnLabel, final Clob value) throws RemoteException, SQLException {
    try {
      myDelegate.updateClob(columnLabel, value);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateClob(final int columnIndex, final Clob value) throws RemoteException, SQLException {
    try {
      myDelegate.updateClob(columnIndex, value);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateDate(final int columnIndex, final Date value) throws RemoteException, SQLException {
    try {
      myDelegate.updateDate(columnIndex, value);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateDate(final String columnLabel, final Date value) throws RemoteException, SQLException {
    try {
      myDelegate.updateDate(columnLabel, value);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateDouble(final int columnIndex, final double value) throws RemoteException, SQLException {
    try {
      myDelegate.updateDouble(columnIndex, value);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateDouble(final String columnLabel, final double value) throws RemoteException, SQLException {
    try {
      myDelegate.updateDouble(columnLabel, value);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateFloat(final int columnIndex, final float value) throws RemoteException, SQLException {
    try {
      myDelegate.updateFloat(columnIndex, value);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateFloat(final String columnLabel, final float value) throws RemoteException, SQLException {
    try {
      myDelegate.updateFloat(columnLabel, value);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateInt(final int columnIndex, final int value) throws RemoteException, SQLException {
    try {
      myDelegate.updateInt(columnIndex, value);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateInt(final String columnLabel, final int value) throws RemoteException, SQLException {
    try {
      myDelegate.updateInt(columnLabel, value);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateLong(final String columnLabel, final long value) throws RemoteException, SQLException {
    try {
      myDelegate.updateLong(columnLabel, value);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateLong(final int columnIndex, final long value) throws RemoteException, SQLException {
    try {
      myDelegate.updateLong(columnIndex, value);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateNull(final int columnIndex) throws RemoteException, SQLException {
    try {
      myDelegate.updateNull(columnIndex);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateNull(final String columnLabel) throws RemoteException, SQLException {
    try {
      myDelegate.updateNull(columnLabel);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  /**
   * Under JDBC, scaleOrLength is the number of digits after the decimal point for DECIMAL and
   * NUMERIC values, and the length for streams and readers; the driver ignores it for other types.
   */
  public void updateObject(final String columnLabel, final Object value, final int scaleOrLength) throws RemoteException, SQLException {
    try {
      myDelegate.updateObject(columnLabel, value, scaleOrLength);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateObject(final String columnLabel, final Object value) throws RemoteException, SQLException {
    try {
      myDelegate.updateObject(columnLabel, value);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateObject(final int columnIndex, final Object value, final int scaleOrLength) throws RemoteException, SQLException {
    try {
      myDelegate.updateObject(columnIndex, value, scaleOrLength);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateObject(final int columnIndex, final Object value) throws RemoteException, SQLException {
    try {
      myDelegate.updateObject(columnIndex, value);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateRef(final String columnLabel, final Ref value) throws RemoteException, SQLException {
    try {
      myDelegate.updateRef(columnLabel, value);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateRef(final int columnIndex, final Ref value) throws RemoteException, SQLException {
    try {
      myDelegate.updateRef(columnIndex, value);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  /**
   * Writes the pending changes of the current row to the database. It does not drop exported
   * children, so handles read from this row stay exported.
   */
  public void updateRow() throws RemoteException, SQLException {
    try {
      myDelegate.updateRow();
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateShort(final String columnLabel, final short value) throws RemoteException, SQLException {
    try {
      myDelegate.updateShort(columnLabel, value);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateShort(final int columnIndex, final short value) throws RemoteException, SQLException {
    try {
      myDelegate.updateShort(columnIndex, value);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateString(final int columnIndex, final String value) throws RemoteException, SQLException {
    try {
      myDelegate.updateString(columnIndex, value);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateString(final String columnLabel, final String value) throws RemoteException, SQLException {
    try {
      myDelegate.updateString(columnLabel, value);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateTime(final int columnIndex, final Time value) throws RemoteException, SQLException {
    try {
      myDelegate.updateTime(columnIndex, value);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateTime(final String columnLabel, final Time value) throws RemoteException, SQLException {
    try {
      myDelegate.updateTime(columnLabel, value);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateTimestamp(final String columnLabel, final Timestamp value) throws RemoteException, SQLException {
    try {
      myDelegate.updateTimestamp(columnLabel, value);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  public void updateTimestamp(final int columnIndex, final Timestamp value) throws RemoteException, SQLException {
    try {
      myDelegate.updateTimestamp(columnIndex, value);
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  /**
   * Reports on the last column read from the driver result set, so it must follow the getter it
   * checks with no other read in between.
   */
  public boolean wasNull() throws RemoteException, SQLException {
    try {
      return myDelegate.wasNull();
    }
    catch (Exception e) {
      throw rethrowException(e);
    }
  }

  /**
   * Returns a row number after trying to place the cursor on row position. The fast path reads the
   * current row; when position is nonzero and absolute(position) succeeds, it reads the row again.
   * For example, from row 3 with position 10 on a 20-row result, absolute lands on 10 and 10 is
   * returned. If absolute returns false, the row read before the call is returned.
   */
  public int scrollToPosition(final int curRowNum, final int position) throws RemoteException, SQLException {
    // curRowNum only seeds the fallback count when getRow itself throws; otherwise getRow
    // overwrites it at once.
    int rowNum = curRowNum;
    try {
      try {
        rowNum = myDelegate.getRow();
        // Position 0 skips absolute, because in JDBC absolute(0) would leave the cursor before the
        // first row; the current row number is returned unchanged.
        if (position != 0 && myDelegate.absolute(position)) {
          rowNum = myDelegate.getRow();
        }
        return rowNum;
      }
      catch (Exception e) {
        // absolute positioning failed: advance forward row by row
        while (myDelegate.next()) {
          // Each successful next() adds one to the counted row. From row 3 with position 10, seven
          // calls reach 10 and stop; if the rows end first, the last count is returned. The test
          // is equality, so a position at or below the starting row never matches and the loop
          // runs until next() returns false.
          rowNum++;
          if (rowNum == position) break;
        }
        return rowNum;
      }
    }
    catch (Exception e){throw rethrowException(e);}
  }

  /**
   * Returns up to pageSize rows after the current cursor position, as one Object array per row.
   * The counter is compared before it is incremented, so pageSize 3 allows three next() calls, and
   * pageSize 0 or less returns an empty list without moving the cursor. A list shorter than
   * pageSize means the rows ran out.
   */
  public List<Object[]> getObjects(final int pageSize, final String dialectId) throws RemoteException, SQLException {
    try {
      // Cleared first because the cursor is about to move. Blob and clob cells in the page become
      // LobInfo values, not handles registered through export2.
      dropExportedResults();
      // Metadata is read once and reused for every row of the page, since the column layout does
      // not change between rows.
      final ResultSetMetaData metaData = myDelegate.getMetaData();
      final ArrayList<Object[]> result = new ArrayList<Object[]>();
      int count = 0;
      while (count++ < pageSize) {
        // Ends the page early when the rows run out; under JDBC, next() returning false leaves the
        // cursor after the last row.
        if (!myDelegate.next()) {
          break;
        }
        // getCurrentRow is given the same delegate, on the row that next() has just reached.
        result.add(getCurrentRow(myDelegate, metaData, dialectId));
      }
      return result;
    } catch (Exception e) {
      throw rethrowException(e);
    }
  }

  /**
   * Turns Blob and Clob values into LobInfo values built with the 102400 argument, so a page
   * carries no driver lob objects. Any other value, null included, goes through wrapIfNeeded as in
   * getObject. Exceptions raised while reading a lob propagate to getCurrentRow, which turns them
   * into per-cell error text.
   */
  private Object createInfoIfNeeded(final Object o) throws Exception {
    if (o instanceof Blob) {
      return LobInfo.fromBlob((Blob)o, 102400);
    }
    else if (o instanceof Clob) {
      return LobInfo.fromClob((Clob)o, 102400);
    }
    return wrapIfNeeded(o, this);
  }

  /**
   * Builds one row. JDBC numbers columns from 1, so column i is stored in objects[i - 1]. Each
   * cell is read inside its own try block, so one failing cell does not stop the rest of the row.
   * Only failures from getColumnCount or getColumnType escape, as SQLException.
   */
  private Object[] getCurrentRow(final ResultSet resultSet, final ResultSetMetaData metaData, final String dialectId) throws SQLException {
    final int columnCount = metaData.getColumnCount();
    final Object[] objects = new Object[columnCount];
    for (int i = 1; i <= columnCount; i++) {
      Object o;
      final int jdbcType = metaData.getColumnType(i);
      try {
        // Large-object columns are first read with the typed getter. If the driver rejects getBlob
        // or getClob for that column with SQLException, getObject gets a second try.
        if (jdbcType == Types.BLOB || jdbcType == Types.CLOB) {
          try {
            if (jdbcType == Types.BLOB) {
              o = resultSet.getBlob(i);
            } else {
              o = resultSet.getClob(i);
            }
          } catch (SQLException e) {
            o = resultSet.getObject(i);
          }
        } else if (jdbcType == Types.CHAR || jdbcType == Types.VARCHAR || jdbcType == Types.NCHAR || jdbcType == Types.NVARCHAR
                       || "PostgresqlDialect".equals(dialectId) && "bit".equals(metaData.getColumnTypeName(i))
                   || "PostgresqlDialect".equals(dialectId) && "money".equals(metaData.getColumnTypeName(i))) {
          // Character columns are read as strings. For the PostgresqlDialect dialect id, columns
          // whose type name is bit or money are also read with getString, whatever their JDBC type
          // code. Because && binds tighter than ||, each dialect test pairs only with its own type
          // name.
          o = resultSet.getString(i);
        } else {
          // Every other type takes the driver's default Java mapping from getObject.
          o = resultSet.getObject(i);
        }
        // Runs after every branch, so a Blob or Clob returned by the getObject fallback still
        // becomes a LobInfo.
        o = createInfoIfNeeded(o);
      } catch (Throwable e) {
        // Catches Throwable, so even an Error raised while reading one cell becomes that cell's
        // value: FAILED_TO_LOAD, a newline, and then the throwable's text as produced by
        // ExceptionUtil.
        o = FAILED_TO_LOAD + "\n" + ExceptionUtil.getThrowableText(e, "com.intellij.");
      }
      objects[i - 1] = o;
    }
    return objects;
  }
}
