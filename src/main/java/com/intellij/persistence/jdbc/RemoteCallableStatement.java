/*
 * Remote counterpart of java.sql.CallableStatement, which adds to the prepared statement methods
 * the reading of OUT parameters and the setting of parameters by name. Parameters are addressed
 * either by 1-based index or by name, and each pair of overloads differs only in that. The JDBC
 * order applies: register every OUT parameter, execute through the inherited methods, then read
 * the values with the getters. ARRAY, REF, BLOB and CLOB values come back as remote objects, whose
 * own methods are again RMI calls.
 */
package com.intellij.persistence.jdbc;

import java.math.BigDecimal;
import java.rmi.RemoteException;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

/**
 * @see java.sql.CallableStatement
 */
public interface RemoteCallableStatement extends RemotePreparedStatement {
  /**
   * Returns the OUT value as the driver maps it; as an RMI return value it has to be serializable
   * to reach the caller.
   */
  Object getObject(int parameterIndex) throws RemoteException, SQLException;

  /**
   * The map pairs SQL user-defined type names with the classes to build them as; it travels as an
   * RMI argument, so its classes must load on both sides.
   */
  Object getObject(int parameterIndex, Map<String, Class<?>> map) throws RemoteException, SQLException;

  Object getObject(String parameterName, Map<String, Class<?>> map) throws RemoteException, SQLException;

  Object getObject(String parameterName) throws RemoteException, SQLException;

  /**
   * Primitive getters give false or zero for SQL NULL, so only a wasNull call right afterwards
   * tells a NULL apart.
   */
  boolean getBoolean(String parameterName) throws RemoteException, SQLException;

  boolean getBoolean(int parameterIndex) throws RemoteException, SQLException;

  byte getByte(String parameterName) throws RemoteException, SQLException;

  byte getByte(int parameterIndex) throws RemoteException, SQLException;

  short getShort(String parameterName) throws RemoteException, SQLException;

  short getShort(int parameterIndex) throws RemoteException, SQLException;

  int getInt(String parameterName) throws RemoteException, SQLException;

  int getInt(int parameterIndex) throws RemoteException, SQLException;

  long getLong(String parameterName) throws RemoteException, SQLException;

  long getLong(int parameterIndex) throws RemoteException, SQLException;

  float getFloat(String parameterName) throws RemoteException, SQLException;

  float getFloat(int parameterIndex) throws RemoteException, SQLException;

  double getDouble(int parameterIndex) throws RemoteException, SQLException;

  double getDouble(String parameterName) throws RemoteException, SQLException;

  byte[] getBytes(String parameterName) throws RemoteException, SQLException;

  byte[] getBytes(int parameterIndex) throws RemoteException, SQLException;

  /**
   * The array comes back as a RemoteArray, so reading its elements costs further remote calls.
   */
  RemoteArray getArray(String parameterName) throws RemoteException, SQLException;

  RemoteArray getArray(int parameterIndex) throws RemoteException, SQLException;

  /**
   * The by-name setters are declared here; the by-index ones come from RemotePreparedStatement.
   */
  void setBoolean(String parameterName, boolean x) throws RemoteException, SQLException;

  void setByte(String parameterName, byte x) throws RemoteException, SQLException;

  void setDouble(String parameterName, double x) throws RemoteException, SQLException;

  void setFloat(String parameterName, float x) throws RemoteException, SQLException;

  void setInt(String parameterName, int x) throws RemoteException, SQLException;

  void setLong(String parameterName, long x) throws RemoteException, SQLException;

  void setShort(String parameterName, short x) throws RemoteException, SQLException;

  /**
   * As in JDBC, the Calendar supplies the time zone the driver uses to turn the value into the
   * database's form.
   */
  void setTimestamp(String parameterName, Timestamp timestamp, Calendar calendar) throws RemoteException, SQLException;

  void setTimestamp(String parameterName, Timestamp timestamp) throws RemoteException, SQLException;

  RemoteRef getRef(int parameterIndex) throws RemoteException, SQLException;

  RemoteRef getRef(String parameterName) throws RemoteException, SQLException;

  /**
   * The Calendar supplies the time zone used to build the Date when the database stores none.
   */
  Date getDate(int parameterIndex, Calendar calendar) throws RemoteException, SQLException;

  Date getDate(String parameterName) throws RemoteException, SQLException;

  Date getDate(String parameterName, Calendar calendar) throws RemoteException, SQLException;

  Date getDate(int parameterIndex) throws RemoteException, SQLException;

  Time getTime(int parameterIndex, Calendar calendar) throws RemoteException, SQLException;

  Time getTime(String parameterName, Calendar calendar) throws RemoteException, SQLException;

  Time getTime(String parameterName) throws RemoteException, SQLException;

  Time getTime(int parameterIndex) throws RemoteException, SQLException;

  void setTime(String parameterName, Time time) throws RemoteException, SQLException;

  void setTime(String parameterName, Time time, Calendar calendar) throws RemoteException, SQLException;

  Timestamp getTimestamp(int parameterIndex) throws RemoteException, SQLException;

  Timestamp getTimestamp(int parameterIndex, Calendar calendar) throws RemoteException, SQLException;

  Timestamp getTimestamp(String parameterName) throws RemoteException, SQLException;

  Timestamp getTimestamp(String parameterName, Calendar calendar) throws RemoteException, SQLException;

  /**
   * With no target type the driver picks the SQL type from the Java class of x; x is an RMI
   * argument and so must be serializable.
   */
  void setObject(String parameterName, Object x) throws RemoteException, SQLException;

  /**
   * scale is the count of digits after the decimal point, used for DECIMAL and NUMERIC targets.
   */
  void setObject(String parameterName, Object x, int targetSqlType, int scale) throws RemoteException, SQLException;

  void setObject(String parameterName, Object x, int targetSqlType) throws RemoteException, SQLException;

  void setDate(String parameterName, Date date, Calendar calendar) throws RemoteException, SQLException;

  void setDate(String parameterName, Date date) throws RemoteException, SQLException;

  String getString(String parameterName) throws RemoteException, SQLException;

  String getString(int parameterIndex) throws RemoteException, SQLException;

  void setString(String parameterName, String x) throws RemoteException, SQLException;

  BigDecimal getBigDecimal(String parameterName) throws RemoteException, SQLException;

  BigDecimal getBigDecimal(int parameterIndex) throws RemoteException, SQLException;

  /**
   * The LOB comes back as a remote handle, not as its content.
   */
  RemoteBlob getBlob(String parameterName) throws RemoteException, SQLException;

  RemoteBlob getBlob(int parameterIndex) throws RemoteException, SQLException;

  RemoteClob getClob(int parameterIndex) throws RemoteException, SQLException;

  RemoteClob getClob(String parameterName) throws RemoteException, SQLException;

  /**
   * Refers to the last OUT parameter read, so it must be called right after that getter and before
   * the next one.
   */
  boolean wasNull() throws RemoteException, SQLException;

  void setBytes(String parameterName, byte[] bytes) throws RemoteException, SQLException;

  /**
   * typeName names the SQL type for user-defined and REF parameters, where sqlType alone is not
   * enough.
   */
  void registerOutParameter(int parameterIndex, int sqlType, String typeName) throws RemoteException, SQLException;

  /**
   * scale applies to DECIMAL and NUMERIC OUT parameters.
   */
  void registerOutParameter(int parameterIndex, int sqlType, int scale) throws RemoteException, SQLException;

  void registerOutParameter(String parameterName, int sqlType, int scale) throws RemoteException, SQLException;

  void registerOutParameter(String parameterName, int sqlType) throws RemoteException, SQLException;

  void registerOutParameter(String parameterName, int sqlType, String typeName) throws RemoteException, SQLException;

  /**
   * Each OUT parameter read later must be registered before the statement runs.
   */
  void registerOutParameter(int parameterIndex, int sqlType) throws RemoteException, SQLException;

  void setBigDecimal(String parameterName, BigDecimal bigDecimal) throws RemoteException, SQLException;

  /**
   * sqlType is a java.sql.Types constant; some drivers need it even though the value is NULL.
   */
  void setNull(String parameterName, int sqlType) throws RemoteException, SQLException;

  void setNull(String parameterName, int sqlType, String typeName) throws RemoteException, SQLException;
}
