package com.intellij.persistence.jdbc.impl;

import com.intellij.persistence.jdbc.RemoteArray;
import com.intellij.persistence.jdbc.RemoteBlob;
import com.intellij.persistence.jdbc.RemoteCallableStatement;
import com.intellij.persistence.jdbc.RemoteClob;
import com.intellij.persistence.jdbc.RemoteRef;

import java.math.BigDecimal;
import java.rmi.RemoteException;
import java.sql.CallableStatement;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

/**
 * Exposes a JDBC CallableStatement through RemoteCallableStatement. Every method forwards to the
 * delegate. Primitive, String, date, BigDecimal and byte[] results go back as the driver returned
 * them. Array, Ref, Blob and Clob results are wrapped and exported instead.
 */
public class RemoteCallableStatementImpl extends RemotePreparedStatementImpl implements RemoteCallableStatement {

  /**
   * The delegate is kept with its CallableStatement type so the callable-only methods can forward
   * without a cast. The same object is also passed to the superclass.
   */
  private final CallableStatement myDelegate;

  protected RemoteCallableStatementImpl(final CallableStatement delegate) {
    super(delegate);
    myDelegate = delegate;
  }

  /**
   * Null in gives null out, so a caller never receives a wrapper around a missing statement.
   */
  public static RemoteCallableStatementImpl wrap(final CallableStatement t) {
    return t == null ? null : new RemoteCallableStatementImpl(t);
  }

  /**
   * Returns the JDBC interface name, not the name of this wrapper class.
   */
  public String getCastToClassName() {
    return CallableStatement.class.getName();
  }

  /**
   * As in JDBC, parameter indices start at 1. The result is whatever object the driver produces,
   * passed back without wrapping.
   */
  public Object getObject(final int i) throws RemoteException, SQLException {
    try {
      return myDelegate.getObject(i);
    }
    catch (Exception e) {
      rethrowException(e);
      // rethrowException is expected never to return. This throw only gives the compiler a throw
      // on a path that would otherwise need a return, and it fails loudly if rethrowException ever
      // does return normally. Every method below uses the same pattern.
      throw new AssertionError();
    }
  }

  /**
   * map gives the Java class to use for each SQL user-defined type name when the value is
   * materialized.
   */
  public Object getObject(final int i, final Map<String, Class<?>> map) throws RemoteException, SQLException {
    try {
      return myDelegate.getObject(i, map);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public Object getObject(final String s, final Map<String, Class<?>> map) throws RemoteException, SQLException {
    try {
      return myDelegate.getObject(s, map);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public Object getObject(final String s) throws RemoteException, SQLException {
    try {
      return myDelegate.getObject(s);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public boolean getBoolean(final String s) throws RemoteException, SQLException {
    try {
      return myDelegate.getBoolean(s);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public boolean getBoolean(final int i) throws RemoteException, SQLException {
    try {
      return myDelegate.getBoolean(i);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public byte getByte(final String s) throws RemoteException, SQLException {
    try {
      return myDelegate.getByte(s);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public byte getByte(final int i) throws RemoteException, SQLException {
    try {
      return myDelegate.getByte(i);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public short getShort(final String s) throws RemoteException, SQLException {
    try {
      return myDelegate.getShort(s);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public short getShort(final int i) throws RemoteException, SQLException {
    try {
      return myDelegate.getShort(i);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public int getInt(final String s) throws RemoteException, SQLException {
    try {
      return myDelegate.getInt(s);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public int getInt(final int i) throws RemoteException, SQLException {
    try {
      return myDelegate.getInt(i);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public long getLong(final String s) throws RemoteException, SQLException {
    try {
      return myDelegate.getLong(s);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public long getLong(final int i) throws RemoteException, SQLException {
    try {
      return myDelegate.getLong(i);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public float getFloat(final String s) throws RemoteException, SQLException {
    try {
      return myDelegate.getFloat(s);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public float getFloat(final int i) throws RemoteException, SQLException {
    try {
      return myDelegate.getFloat(i);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public double getDouble(final int i) throws RemoteException, SQLException {
    try {
      return myDelegate.getDouble(i);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public double getDouble(final String s) throws RemoteException, SQLException {
    try {
      return myDelegate.getDouble(s);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public byte[] getBytes(final String s) throws RemoteException, SQLException {
    try {
      return myDelegate.getBytes(s);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public byte[] getBytes(final int i) throws RemoteException, SQLException {
    try {
      return myDelegate.getBytes(i);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public RemoteArray getArray(final String s) throws RemoteException, SQLException {
    try {
      // Arrays are wrapped and exported rather than returned as they are. If the driver returns
      // null, wrap returns null and that null is what export receives. The cast is inside the try,
      // so a failure in the cast also goes through rethrowException.
      return (RemoteArray)export(RemoteArrayImpl.wrap(myDelegate.getArray(s)));
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public RemoteArray getArray(final int i) throws RemoteException, SQLException {
    try {
      return (RemoteArray)export(RemoteArrayImpl.wrap(myDelegate.getArray(i)));
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public void setBoolean(final String s, final boolean b) throws RemoteException, SQLException {
    try {
      myDelegate.setBoolean(s, b);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public void setByte(final String s, final byte b) throws RemoteException, SQLException {
    try {
      myDelegate.setByte(s, b);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public void setDouble(final String s, final double v) throws RemoteException, SQLException {
    try {
      myDelegate.setDouble(s, v);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public void setFloat(final String s, final float v) throws RemoteException, SQLException {
    try {
      myDelegate.setFloat(s, v);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public void setInt(final String s, final int i) throws RemoteException, SQLException {
    try {
      myDelegate.setInt(s, i);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public void setLong(final String s, final long l) throws RemoteException, SQLException {
    try {
      myDelegate.setLong(s, l);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public void setShort(final String s, final short i) throws RemoteException, SQLException {
    try {
      myDelegate.setShort(s, i);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  /**
   * calendar supplies the time zone the driver uses when converting the timestamp for the
   * database.
   */
  public void setTimestamp(final String s, final Timestamp timestamp, final Calendar calendar) throws RemoteException, SQLException {
    try {
      myDelegate.setTimestamp(s, timestamp, calendar);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public void setTimestamp(final String s, final Timestamp timestamp) throws RemoteException, SQLException {
    try {
      myDelegate.setTimestamp(s, timestamp);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public RemoteRef getRef(final int parameterIndex) throws RemoteException, SQLException {
    try {
      // This uses the same wrap-then-export step as getArray, and a null REF stays null.
      return (RemoteRef)export(RemoteRefImpl.wrap(myDelegate.getRef(parameterIndex)));
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public RemoteRef getRef(final String parameterName) throws RemoteException, SQLException {
    try {
      return (RemoteRef)export(RemoteRefImpl.wrap(myDelegate.getRef(parameterName)));
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  /**
   * calendar supplies the time zone the driver uses to build the Date when the database value
   * carries none.
   */
  public Date getDate(final int i, final Calendar calendar) throws RemoteException, SQLException {
    try {
      return myDelegate.getDate(i, calendar);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public Date getDate(final String s) throws RemoteException, SQLException {
    try {
      return myDelegate.getDate(s);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public Date getDate(final String s, final Calendar calendar) throws RemoteException, SQLException {
    try {
      return myDelegate.getDate(s, calendar);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public Date getDate(final int i) throws RemoteException, SQLException {
    try {
      return myDelegate.getDate(i);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public Time getTime(final int i, final Calendar calendar) throws RemoteException, SQLException {
    try {
      return myDelegate.getTime(i, calendar);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public Time getTime(final String s, final Calendar calendar) throws RemoteException, SQLException {
    try {
      return myDelegate.getTime(s, calendar);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public Time getTime(final String s) throws RemoteException, SQLException {
    try {
      return myDelegate.getTime(s);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public Time getTime(final int i) throws RemoteException, SQLException {
    try {
      return myDelegate.getTime(i);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public void setTime(final String s, final Time time) throws RemoteException, SQLException {
    try {
      myDelegate.setTime(s, time);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public void setTime(final String s, final Time time, final Calendar calendar) throws RemoteException, SQLException {
    try {
      myDelegate.setTime(s, time, calendar);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public Timestamp getTimestamp(final int i) throws RemoteException, SQLException {
    try {
      return myDelegate.getTimestamp(i);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public Timestamp getTimestamp(final int i, final Calendar calendar) throws RemoteException, SQLException {
    try {
      return myDelegate.getTimestamp(i, calendar);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public Timestamp getTimestamp(final String s) throws RemoteException, SQLException {
    try {
      return myDelegate.getTimestamp(s);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public Timestamp getTimestamp(final String s, final Calendar calendar) throws RemoteException, SQLException {
    try {
      return myDelegate.getTimestamp(s, calendar);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public void setObject(final String s, final Object o) throws RemoteException, SQLException {
    try {
      myDelegate.setObject(s, o);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  /**
   * i is the target java.sql.Types code and i1 is the scale. The scale matters for DECIMAL and
   * NUMERIC targets.
   */
  public void setObject(final String s, final Object o, final int i, final int i1) throws RemoteException, SQLException {
    try {
      myDelegate.setObject(s, o, i, i1);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public void setObject(final String s, final Object o, final int i) throws RemoteException, SQLException {
    try {
      myDelegate.setObject(s, o, i);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public void setDate(final String s, final Date date, final Calendar calendar) throws RemoteException, SQLException {
    try {
      myDelegate.setDate(s, date, calendar);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public void setDate(final String s, final Date date) throws RemoteException, SQLException {
    try {
      myDelegate.setDate(s, date);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public String getString(final String s) throws RemoteException, SQLException {
    try {
      return myDelegate.getString(s);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public String getString(final int parameterIndex) throws RemoteException, SQLException {
    try {
      return myDelegate.getString(parameterIndex);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public void setString(final String s, final String s1) throws RemoteException, SQLException {
    try {
      myDelegate.setString(s, s1);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public BigDecimal getBigDecimal(final String s) throws RemoteException, SQLException {
    try {
      return myDelegate.getBigDecimal(s);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public BigDecimal getBigDecimal(final int i) throws RemoteException, SQLException {
    try {
      return myDelegate.getBigDecimal(i);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public RemoteBlob getBlob(final String s) throws RemoteException, SQLException {
    try {
      // Blobs go through the same wrap-and-export step as arrays, and a null from the driver stays
      // null.
      return (RemoteBlob)export(RemoteBlobImpl.wrap(myDelegate.getBlob(s)));
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public RemoteBlob getBlob(final int i) throws RemoteException, SQLException {
    try {
      return (RemoteBlob)export(RemoteBlobImpl.wrap(myDelegate.getBlob(i)));
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public RemoteClob getClob(final int i) throws RemoteException, SQLException {
    try {
      // Clobs go through the same wrap-and-export step as arrays, and a null from the driver stays
      // null.
      return (RemoteClob)export(RemoteClobImpl.wrap(myDelegate.getClob(i)));
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public RemoteClob getClob(final String s) throws RemoteException, SQLException {
    try {
      return (RemoteClob)export(RemoteClobImpl.wrap(myDelegate.getClob(s)));
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  /**
   * In JDBC, wasNull reports on the most recent getter call on this statement, so it only has
   * meaning right after one. Getters such as getInt return 0 or false for SQL NULL, and this call
   * is the only way to tell the two apart.
   */
  public boolean wasNull() throws RemoteException, SQLException {
    try {
      return myDelegate.wasNull();
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public void setBytes(final String s, final byte[] bytes) throws RemoteException, SQLException {
    try {
      myDelegate.setBytes(s, bytes);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  /**
   * i is the 1-based parameter index, i1 is a java.sql.Types code, and s is the SQL type name used
   * for user-defined or REF types. OUT parameters have to be registered before the statement is
   * executed.
   */
  public void registerOutParameter(final int i, final int i1, final String s) throws RemoteException, SQLException {
    try {
      myDelegate.registerOutParameter(i, i1, s);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  /**
   * i2 is the scale, meaning the number of digits after the decimal point, and applies to NUMERIC
   * and DECIMAL results.
   */
  public void registerOutParameter(final int i, final int i1, final int i2) throws RemoteException, SQLException {
    try {
      myDelegate.registerOutParameter(i, i1, i2);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public void registerOutParameter(final String s, final int i, final int i1) throws RemoteException, SQLException {
    try {
      myDelegate.registerOutParameter(s, i, i1);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public void registerOutParameter(final String s, final int i) throws RemoteException, SQLException {
    try {
      myDelegate.registerOutParameter(s, i);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public void registerOutParameter(final String s, final int i, final String s1) throws RemoteException, SQLException {
    try {
      myDelegate.registerOutParameter(s, i, s1);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public void registerOutParameter(final int i, final int i1) throws RemoteException, SQLException {
    try {
      myDelegate.registerOutParameter(i, i1);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public void setBigDecimal(final String s, final BigDecimal bigDecimal) throws RemoteException, SQLException {
    try {
      myDelegate.setBigDecimal(s, bigDecimal);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public void setNull(final String s, final int i) throws RemoteException, SQLException {
    try {
      myDelegate.setNull(s, i);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  /**
   * s1 is the SQL type name, which is needed for user-defined and REF parameters.
   */
  public void setNull(final String s, final int i, final String s1) throws RemoteException, SQLException {
    try {
      myDelegate.setNull(s, i, s1);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }
}
