/*
 * Exposes one JDBC CallableStatement through the RemoteCallableStatement interface by forwarding
 * each call to the driver's statement held in myDelegate. Plain values such as numbers, strings,
 * dates and byte arrays come back exactly as the driver returns them. Array, Ref, Blob and Clob
 * results are wrapped in their Remote*Impl classes and passed through export before they are
 * returned. Each method catches any Exception from the delegate and hands it to the inherited
 * rethrowException. All statement state lives in the delegate, so callers keep JDBC's order: read
 * OUT values with the getters and ask wasNull right after the getter it concerns.
 */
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
 * Only the name-based setters are declared here; this class adds the OUT-parameter getters, OUT
 * registration and binding by name, while setting parameters by 1-based index is not redeclared in
 * this class.
 */
public class RemoteCallableStatementImpl extends RemotePreparedStatementImpl implements RemoteCallableStatement {

  /**
   * Same object the superclass receives in the constructor, kept with its CallableStatement type
   * so the callable-only methods below can call it without a cast; final, so one wrapper always
   * forwards to one statement.
   */
  private final CallableStatement myDelegate;

  /**
   * Does not check for null; wrap is the entry point that turns a null statement into a null
   * result instead of a wrapper.
   */
  protected RemoteCallableStatementImpl(final CallableStatement delegate) {
    super(delegate);
    myDelegate = delegate;
  }

  /**
   * Returns null for a null statement, so callers can pass a driver result straight through
   * without an empty wrapper; otherwise each call builds a new wrapper, so wrapping the same
   * statement twice gives two distinct objects.
   */
  public static RemoteCallableStatementImpl wrap(final CallableStatement delegate) {
    return delegate == null ? null : new RemoteCallableStatementImpl(delegate);
  }

  /**
   * Names the JDBC interface rather than this class: the result is always the string
   * java.sql.CallableStatement.
   */
  public String getCastToClassName() {
    return CallableStatement.class.getName();
  }

  /**
   * The index is 1-based, and the driver picks the Java type from the registered SQL type; unlike
   * getArray or getBlob, nothing here wraps or exports the value, so whatever object the driver
   * returns reaches the caller as is.
   */
  public Object getObject(final int parameterIndex) throws RemoteException, SQLException {
    try {
      return myDelegate.getObject(parameterIndex);
    }
    catch (Exception e) {
      rethrowException(e);
      // The compiler needs a throw or return on this path because it cannot see that
      // rethrowException ends the method; the AssertionError is reached only if rethrowException
      // returns normally.
      throw new AssertionError();
    }
  }

  /**
   * The map names the Java classes used for user-defined SQL types; it is handed to the driver
   * unchanged and used for this value instead of the connection's type map.
   */
  public Object getObject(final int parameterIndex, final Map<String, Class<?>> map) throws RemoteException, SQLException {
    try {
      return myDelegate.getObject(parameterIndex, map);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  /**
   * Name form of the lookup above; a name the procedure does not declare makes the driver raise an
   * SQLException, which goes through rethrowException like any other failure.
   */
  public Object getObject(final String parameterName, final Map<String, Class<?>> map) throws RemoteException, SQLException {
    try {
      return myDelegate.getObject(parameterName, map);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public Object getObject(final String parameterName) throws RemoteException, SQLException {
    try {
      return myDelegate.getObject(parameterName);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  /**
   * Primitive getters cannot return null: for an SQL NULL the driver returns false here, and 0 for
   * the numeric getters below, so a caller must follow with wasNull to tell NULL from a real false
   * or 0.
   */
  public boolean getBoolean(final String parameterName) throws RemoteException, SQLException {
    try {
      return myDelegate.getBoolean(parameterName);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public boolean getBoolean(final int parameterIndex) throws RemoteException, SQLException {
    try {
      return myDelegate.getBoolean(parameterIndex);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public byte getByte(final String parameterName) throws RemoteException, SQLException {
    try {
      return myDelegate.getByte(parameterName);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public byte getByte(final int parameterIndex) throws RemoteException, SQLException {
    try {
      return myDelegate.getByte(parameterIndex);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public short getShort(final String parameterName) throws RemoteException, SQLException {
    try {
      return myDelegate.getShort(parameterName);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public short getShort(final int parameterIndex) throws RemoteException, SQLException {
    try {
      return myDelegate.getShort(parameterIndex);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public int getInt(final String parameterName) throws RemoteException, SQLException {
    try {
      return myDelegate.getInt(parameterName);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  /**
   * Example: after registerOutParameter(2, Types.INTEGER) and execution, getInt(2) returns the
   * second OUT value; if that value was NULL it returns 0, and wasNull then returns true.
   */
  public int getInt(final int parameterIndex) throws RemoteException, SQLException {
    try {
      return myDelegate.getInt(parameterIndex);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public long getLong(final String parameterName) throws RemoteException, SQLException {
    try {
      return myDelegate.getLong(parameterName);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public long getLong(final int parameterIndex) throws RemoteException, SQLException {
    try {
      return myDelegate.getLong(parameterIndex);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public float getFloat(final String parameterName) throws RemoteException, SQLException {
    try {
      return myDelegate.getFloat(parameterName);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public float getFloat(final int parameterIndex) throws RemoteException, SQLException {
    try {
      return myDelegate.getFloat(parameterIndex);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public double getDouble(final int parameterIndex) throws RemoteException, SQLException {
    try {
      return myDelegate.getDouble(parameterIndex);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public double getDouble(final String parameterName) throws RemoteException, SQLException {
    try {
      return myDelegate.getDouble(parameterName);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  /**
   * Returns the driver's array itself, not a copy made here, or null when the value is SQL NULL.
   */
  public byte[] getBytes(final String parameterName) throws RemoteException, SQLException {
    try {
      return myDelegate.getBytes(parameterName);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public byte[] getBytes(final int parameterIndex) throws RemoteException, SQLException {
    try {
      return myDelegate.getBytes(parameterIndex);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public RemoteArray getArray(final String parameterName) throws RemoteException, SQLException {
    try {
      // Arrays are wrapped and exported rather than returned as they are. If the driver returns
      // null, wrap returns null and that null is what export receives.
      return export(RemoteArrayImpl.wrap(myDelegate.getArray(parameterName)));
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  /**
   * The caller gets the exported wrapper, not the driver's Array, so later calls on the result go
   * through RemoteArrayImpl to the driver's object.
   */
  public RemoteArray getArray(final int parameterIndex) throws RemoteException, SQLException {
    try {
      return export(RemoteArrayImpl.wrap(myDelegate.getArray(parameterIndex)));
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  /**
   * Binds by parameter name; JDBC does not define mixing name and index binding on one statement,
   * and a driver may reject it with an SQLException.
   */
  public void setBoolean(final String parameterName, final boolean x) throws RemoteException, SQLException {
    try {
      myDelegate.setBoolean(parameterName, x);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public void setByte(final String parameterName, final byte x) throws RemoteException, SQLException {
    try {
      myDelegate.setByte(parameterName, x);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public void setDouble(final String parameterName, final double x) throws RemoteException, SQLException {
    try {
      myDelegate.setDouble(parameterName, x);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public void setFloat(final String parameterName, final float x) throws RemoteException, SQLException {
    try {
      myDelegate.setFloat(parameterName, x);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public void setInt(final String parameterName, final int x) throws RemoteException, SQLException {
    try {
      myDelegate.setInt(parameterName, x);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public void setLong(final String parameterName, final long x) throws RemoteException, SQLException {
    try {
      myDelegate.setLong(parameterName, x);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public void setShort(final String parameterName, final short x) throws RemoteException, SQLException {
    try {
      myDelegate.setShort(parameterName, x);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  /**
   * The calendar supplies the time zone the driver uses to build the stored value; a Calendar set
   * to UTC, for example, makes the driver interpret the timestamp as UTC rather than in the JVM's
   * default zone.
   */
  public void setTimestamp(final String parameterName, final Timestamp timestamp, final Calendar calendar) throws RemoteException, SQLException {
    try {
      myDelegate.setTimestamp(parameterName, timestamp, calendar);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  /**
   * Without a calendar the driver uses the JVM's default time zone to build the value.
   */
  public void setTimestamp(final String parameterName, final Timestamp timestamp) throws RemoteException, SQLException {
    try {
      myDelegate.setTimestamp(parameterName, timestamp);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  /**
   * Ref results take the same wrap-and-export path as arrays, with RemoteRefImpl as the wrapper.
   */
  public RemoteRef getRef(final int parameterIndex) throws RemoteException, SQLException {
    try {
      return export(RemoteRefImpl.wrap(myDelegate.getRef(parameterIndex)));
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public RemoteRef getRef(final String parameterName) throws RemoteException, SQLException {
    try {
      return export(RemoteRefImpl.wrap(myDelegate.getRef(parameterName)));
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  /**
   * The calendar tells the driver which time zone to use when building the Date from the stored
   * value; the Date itself is returned unchanged.
   */
  public Date getDate(final int parameterIndex, final Calendar calendar) throws RemoteException, SQLException {
    try {
      return myDelegate.getDate(parameterIndex, calendar);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public Date getDate(final String parameterName) throws RemoteException, SQLException {
    try {
      return myDelegate.getDate(parameterName);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public Date getDate(final String parameterName, final Calendar calendar) throws RemoteException, SQLException {
    try {
      return myDelegate.getDate(parameterName, calendar);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public Date getDate(final int parameterIndex) throws RemoteException, SQLException {
    try {
      return myDelegate.getDate(parameterIndex);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public Time getTime(final int parameterIndex, final Calendar calendar) throws RemoteException, SQLException {
    try {
      return myDelegate.getTime(parameterIndex, calendar);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public Time getTime(final String parameterName, final Calendar calendar) throws RemoteException, SQLException {
    try {
      return myDelegate.getTime(parameterName, calendar);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public Time getTime(final String parameterName) throws RemoteException, SQLException {
    try {
      return myDelegate.getTime(parameterName);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public Time getTime(final int parameterIndex) throws RemoteException, SQLException {
    try {
      return myDelegate.getTime(parameterIndex);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public void setTime(final String parameterName, final Time time) throws RemoteException, SQLException {
    try {
      myDelegate.setTime(parameterName, time);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public void setTime(final String parameterName, final Time time, final Calendar calendar) throws RemoteException, SQLException {
    try {
      myDelegate.setTime(parameterName, time, calendar);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public Timestamp getTimestamp(final int parameterIndex) throws RemoteException, SQLException {
    try {
      return myDelegate.getTimestamp(parameterIndex);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public Timestamp getTimestamp(final int parameterIndex, final Calendar calendar) throws RemoteException, SQLException {
    try {
      return myDelegate.getTimestamp(parameterIndex, calendar);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public Timestamp getTimestamp(final String parameterName) throws RemoteException, SQLException {
    try {
      return myDelegate.getTimestamp(parameterName);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public Timestamp getTimestamp(final String parameterName, final Calendar calendar) throws RemoteException, SQLException {
    try {
      return myDelegate.getTimestamp(parameterName, calendar);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  /**
   * The driver chooses the SQL type from the Java class of x, so an Integer, for example, binds as
   * INTEGER.
   */
  public void setObject(final String parameterName, final Object x) throws RemoteException, SQLException {
    try {
      myDelegate.setObject(parameterName, x);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  /**
   * targetSqlType is a java.sql.Types code. The scale matters for DECIMAL and NUMERIC targets.
   */
  public void setObject(final String parameterName, final Object x, final int targetSqlType, final int scale) throws RemoteException, SQLException {
    try {
      myDelegate.setObject(parameterName, x, targetSqlType, scale);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  /**
   * Converts x to targetSqlType with no scale argument; the four-argument form above is the one
   * that sets digits after the point.
   */
  public void setObject(final String parameterName, final Object x, final int targetSqlType) throws RemoteException, SQLException {
    try {
      myDelegate.setObject(parameterName, x, targetSqlType);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public void setDate(final String parameterName, final Date date, final Calendar calendar) throws RemoteException, SQLException {
    try {
      myDelegate.setDate(parameterName, date, calendar);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public void setDate(final String parameterName, final Date date) throws RemoteException, SQLException {
    try {
      myDelegate.setDate(parameterName, date);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  /**
   * Unlike the primitive getters, this returns null for SQL NULL, so a null result already signals
   * NULL without a wasNull call.
   */
  public String getString(final String parameterName) throws RemoteException, SQLException {
    try {
      return myDelegate.getString(parameterName);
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

  public void setString(final String parameterName, final String x) throws RemoteException, SQLException {
    try {
      myDelegate.setString(parameterName, x);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  /**
   * Keeps the scale the driver reports; an OUT parameter registered as DECIMAL with scale 2, for
   * example, can come back as 12.50.
   */
  public BigDecimal getBigDecimal(final String parameterName) throws RemoteException, SQLException {
    try {
      return myDelegate.getBigDecimal(parameterName);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public BigDecimal getBigDecimal(final int parameterIndex) throws RemoteException, SQLException {
    try {
      return myDelegate.getBigDecimal(parameterIndex);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  /**
   * Blob results follow the same wrap-and-export path, with RemoteBlobImpl as the wrapper.
   */
  public RemoteBlob getBlob(final String parameterName) throws RemoteException, SQLException {
    try {
      return export(RemoteBlobImpl.wrap(myDelegate.getBlob(parameterName)));
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public RemoteBlob getBlob(final int parameterIndex) throws RemoteException, SQLException {
    try {
      return export(RemoteBlobImpl.wrap(myDelegate.getBlob(parameterIndex)));
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  /**
   * RemoteClobImpl.wrap returns null for a null Clob, so an SQL NULL reaches export as null
   * instead of an empty wrapper.
   */
  public RemoteClob getClob(final int parameterIndex) throws RemoteException, SQLException {
    try {
      return export(RemoteClobImpl.wrap(myDelegate.getClob(parameterIndex)));
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public RemoteClob getClob(final String parameterName) throws RemoteException, SQLException {
    try {
      return export(RemoteClobImpl.wrap(myDelegate.getClob(parameterName)));
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  /**
   * Reports on the last OUT value read from the delegate, so it is only meaningful right after a
   * getter call on this same wrapper.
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

  /**
   * The driver receives the caller's array object itself; this wrapper makes no copy.
   */
  public void setBytes(final String parameterName, final byte[] bytes) throws RemoteException, SQLException {
    try {
      myDelegate.setBytes(parameterName, bytes);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  /**
   * parameterIndex is 1-based, sqlType is a java.sql.Types code, and typeName is the SQL type name
   * used for user-defined or REF types. OUT parameters have to be registered before the statement
   * is executed.
   */
  public void registerOutParameter(final int parameterIndex, final int sqlType, final String typeName) throws RemoteException, SQLException {
    try {
      myDelegate.registerOutParameter(parameterIndex, sqlType, typeName);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  /**
   * scale is the number of digits after the decimal point, and applies to NUMERIC and DECIMAL
   * results.
   */
  public void registerOutParameter(final int parameterIndex, final int sqlType, final int scale) throws RemoteException, SQLException {
    try {
      myDelegate.registerOutParameter(parameterIndex, sqlType, scale);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  /**
   * Name form of the scaled registration; NUMERIC with scale 2, for example, asks the driver for a
   * value such as 3.14 with two fractional digits.
   */
  public void registerOutParameter(final String parameterName, final int sqlType, final int scale) throws RemoteException, SQLException {
    try {
      myDelegate.registerOutParameter(parameterName, sqlType, scale);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  /**
   * sqlType decides which Java type the later getters return for this parameter; for DECIMAL or
   * NUMERIC, the scaled overload controls the number of fractional digits.
   */
  public void registerOutParameter(final String parameterName, final int sqlType) throws RemoteException, SQLException {
    try {
      myDelegate.registerOutParameter(parameterName, sqlType);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public void registerOutParameter(final String parameterName, final int sqlType, final String typeName) throws RemoteException, SQLException {
    try {
      myDelegate.registerOutParameter(parameterName, sqlType, typeName);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  /**
   * Example: registerOutParameter(1, Types.VARCHAR) lets getString(1) return the procedure's first
   * OUT value after execution.
   */
  public void registerOutParameter(final int parameterIndex, final int sqlType) throws RemoteException, SQLException {
    try {
      myDelegate.registerOutParameter(parameterIndex, sqlType);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public void setBigDecimal(final String parameterName, final BigDecimal bigDecimal) throws RemoteException, SQLException {
    try {
      myDelegate.setBigDecimal(parameterName, bigDecimal);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  /**
   * Binds SQL NULL by name; sqlType tells the driver which type the NULL carries, since a null
   * Java value has no type of its own.
   */
  public void setNull(final String parameterName, final int sqlType) throws RemoteException, SQLException {
    try {
      myDelegate.setNull(parameterName, sqlType);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  /**
   * typeName is the SQL type name, which is needed for user-defined and REF parameters.
   */
  public void setNull(final String parameterName, final int sqlType, final String typeName) throws RemoteException, SQLException {
    try {
      myDelegate.setNull(parameterName, sqlType, typeName);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }
}
