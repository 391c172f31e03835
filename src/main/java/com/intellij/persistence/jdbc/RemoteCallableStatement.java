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
  Object getObject(int i) throws RemoteException, SQLException;

  Object getObject(int i, Map<String, Class<?>> map) throws RemoteException, SQLException;

  Object getObject(String s, Map<String, Class<?>> map) throws RemoteException, SQLException;

  Object getObject(String s) throws RemoteException, SQLException;

  boolean getBoolean(String s) throws RemoteException, SQLException;

  boolean getBoolean(int i) throws RemoteException, SQLException;

  byte getByte(String s) throws RemoteException, SQLException;

  byte getByte(int i) throws RemoteException, SQLException;

  short getShort(String s) throws RemoteException, SQLException;

  short getShort(int i) throws RemoteException, SQLException;

  int getInt(String s) throws RemoteException, SQLException;

  int getInt(int i) throws RemoteException, SQLException;

  long getLong(String s) throws RemoteException, SQLException;

  long getLong(int i) throws RemoteException, SQLException;

  float getFloat(String s) throws RemoteException, SQLException;

  float getFloat(int i) throws RemoteException, SQLException;

  double getDouble(int i) throws RemoteException, SQLException;

  double getDouble(String s) throws RemoteException, SQLException;

  byte[] getBytes(String s) throws RemoteException, SQLException;

  byte[] getBytes(int i) throws RemoteException, SQLException;

  RemoteArray getArray(String s) throws RemoteException, SQLException;

  RemoteArray getArray(int i) throws RemoteException, SQLException;

  void setBoolean(String s, boolean b) throws RemoteException, SQLException;

  void setByte(String s, byte b) throws RemoteException, SQLException;

  void setDouble(String s, double v) throws RemoteException, SQLException;

  void setFloat(String s, float v) throws RemoteException, SQLException;

  void setInt(String s, int i) throws RemoteException, SQLException;

  void setLong(String s, long l) throws RemoteException, SQLException;

  void setShort(String s, short i) throws RemoteException, SQLException;

  void setTimestamp(String s, Timestamp timestamp, Calendar calendar) throws RemoteException, SQLException;

  void setTimestamp(String s, Timestamp timestamp) throws RemoteException, SQLException;

  RemoteRef getRef(int parameterIndex) throws RemoteException, SQLException;

  RemoteRef getRef(String parameterName) throws RemoteException, SQLException;

  Date getDate(int i, Calendar calendar) throws RemoteException, SQLException;

  Date getDate(String s) throws RemoteException, SQLException;

  Date getDate(String s, Calendar calendar) throws RemoteException, SQLException;

  Date getDate(int i) throws RemoteException, SQLException;

  Time getTime(int i, Calendar calendar) throws RemoteException, SQLException;

  Time getTime(String s, Calendar calendar) throws RemoteException, SQLException;

  Time getTime(String s) throws RemoteException, SQLException;

  Time getTime(int i) throws RemoteException, SQLException;

  void setTime(String s, Time time) throws RemoteException, SQLException;

  void setTime(String s, Time time, Calendar calendar) throws RemoteException, SQLException;

  Timestamp getTimestamp(int i) throws RemoteException, SQLException;

  Timestamp getTimestamp(int i, Calendar calendar) throws RemoteException, SQLException;

  Timestamp getTimestamp(String s) throws RemoteException, SQLException;

  Timestamp getTimestamp(String s, Calendar calendar) throws RemoteException, SQLException;

  void setObject(String s, Object o) throws RemoteException, SQLException;

  void setObject(String s, Object o, int i, int i1) throws RemoteException, SQLException;

  void setObject(String s, Object o, int i) throws RemoteException, SQLException;

  void setDate(String s, Date date, Calendar calendar) throws RemoteException, SQLException;

  void setDate(String s, Date date) throws RemoteException, SQLException;

  String getString(String s) throws RemoteException, SQLException;

  String getString(int parameterIndex) throws RemoteException, SQLException;

  void setString(String s, String s1) throws RemoteException, SQLException;

  BigDecimal getBigDecimal(String s) throws RemoteException, SQLException;

  BigDecimal getBigDecimal(int i) throws RemoteException, SQLException;

  RemoteBlob getBlob(String s) throws RemoteException, SQLException;

  RemoteBlob getBlob(int i) throws RemoteException, SQLException;

  RemoteClob getClob(int i) throws RemoteException, SQLException;

  RemoteClob getClob(String s) throws RemoteException, SQLException;

  boolean wasNull() throws RemoteException, SQLException;

  void setBytes(String s, byte[] bytes) throws RemoteException, SQLException;

  void registerOutParameter(int i, int i1, String s) throws RemoteException, SQLException;

  void registerOutParameter(int i, int i1, int i2) throws RemoteException, SQLException;

  void registerOutParameter(String s, int i, int i1) throws RemoteException, SQLException;

  void registerOutParameter(String s, int i) throws RemoteException, SQLException;

  void registerOutParameter(String s, int i, String s1) throws RemoteException, SQLException;

  void registerOutParameter(int i, int i1) throws RemoteException, SQLException;

  void setBigDecimal(String s, BigDecimal bigDecimal) throws RemoteException, SQLException;

  void setNull(String s, int i) throws RemoteException, SQLException;

  void setNull(String s, int i, String s1) throws RemoteException, SQLException;
}
