/*
 * Remote counterpart of java.sql.PreparedStatement. The SQL is fixed when the statement is
 * prepared, and values are bound to its ? markers by 1-based index before execute, executeQuery or
 * executeUpdate runs. A bound value stays until it is replaced or clearParameters is called, so
 * one statement can run many times, and addBatch queues the current set of values. Metadata and
 * result sets come back as further remote objects.
 */
package com.intellij.persistence.jdbc;

import java.math.BigDecimal;
import java.rmi.RemoteException;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.Ref;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;

/**
 * @see java.sql.PreparedStatement
 */
public interface RemotePreparedStatement extends RemoteStatement {
  void setBoolean(int parameterIndex, boolean x) throws RemoteException, SQLException;

  void setByte(int parameterIndex, byte x) throws RemoteException, SQLException;

  void setDouble(int parameterIndex, double x) throws RemoteException, SQLException;

  void setFloat(int parameterIndex, float x) throws RemoteException, SQLException;

  void setInt(int parameterIndex, int x) throws RemoteException, SQLException;

  void setLong(int parameterIndex, long x) throws RemoteException, SQLException;

  void setShort(int parameterIndex, short x) throws RemoteException, SQLException;

  void setTimestamp(int parameterIndex, Timestamp x) throws RemoteException, SQLException;

  void setTimestamp(int parameterIndex, Timestamp x, Calendar cal) throws RemoteException, SQLException;

  void setTime(int parameterIndex, Time x, Calendar cal) throws RemoteException, SQLException;

  void setTime(int parameterIndex, Time x) throws RemoteException, SQLException;

  /**
   * Returns true when the first result is a result set, and false when it is an update count or
   * there is no result.
   */
  boolean execute() throws RemoteException, SQLException;

  void setObject(int parameterIndex, Object x) throws RemoteException, SQLException;

  void setObject(int parameterIndex, Object x, int targetSqlType, int scale) throws RemoteException, SQLException;

  void setObject(int parameterIndex, Object x, int targetSqlType) throws RemoteException, SQLException;

  void setDate(int parameterIndex, Date x, Calendar cal) throws RemoteException, SQLException;

  void setDate(int parameterIndex, Date x) throws RemoteException, SQLException;

  void setString(int parameterIndex, String x) throws RemoteException, SQLException;

  /**
   * Describes the columns the query would return; per JDBC a driver may return null when it cannot
   * tell before execution.
   */
  RemoteResultSetMetaData getMetaData() throws RemoteException, SQLException;

  void setBytes(int parameterIndex, byte[] x) throws RemoteException, SQLException;

  void setBigDecimal(int parameterIndex, BigDecimal x) throws RemoteException, SQLException;

  /**
   * typeName is needed for user-defined and REF parameters.
   */
  void setNull(int paramIndex, int sqlType, String typeName) throws RemoteException, SQLException;

  void setNull(int parameterIndex, int sqlType) throws RemoteException, SQLException;

  void addBatch() throws RemoteException, SQLException;

  void clearParameters() throws RemoteException, SQLException;

  RemoteResultSet executeQuery() throws RemoteException, SQLException;

  int executeUpdate() throws RemoteException, SQLException;

  RemoteParameterMetaData getParameterMetaData() throws RemoteException, SQLException;

  /**
   * These take java.sql values that travel as RMI arguments, so the values must be serializable;
   * the tests pass a FileBlob and a FileClob this way.
   */
  void setArray(int parameterIndex, Array x) throws RemoteException, SQLException;

  void setBlob(int parameterIndex, Blob x) throws RemoteException, SQLException;

  void setClob(int parameterIndex, Clob x) throws RemoteException, SQLException;

  void setRef(int parameterIndex, Ref ref) throws RemoteException, SQLException;
}
