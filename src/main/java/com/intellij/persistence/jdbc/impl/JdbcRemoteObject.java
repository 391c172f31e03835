/*
 * Converts column values read from JDBC drivers into forms that can be handed across the remote
 * boundary. It also rebuilds driver exceptions as plain SQLException and SQLWarning chains.
 * wrapIfNeeded recurses through arrays, exports LOBs as remote wrappers, and passes vendor classes
 * to OracleHelper, PostgresqlHelper and ReflectionHelper. Any remaining value whose class comes
 * from a non-bootstrap loader is replaced by text. wrapException, rethrowException and
 * rethrowRuntimeException share the exception rebuilding.
 */
package com.intellij.persistence.jdbc.impl;

import com.intellij.execution.rmi.RemoteObject;
import com.intellij.openapi.util.Getter;

import java.rmi.RemoteException;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Time;
import java.sql.Timestamp;

import org.jetbrains.annotations.Nullable;

public class JdbcRemoteObject extends RemoteObject {
  static final String FAILED_TO_LOAD = "<failed to load>";

  public Object wrapIfNeeded(Object column, Getter<Connection> connectionGetter) throws RemoteException, SQLException {
    if (column == null) {
      return null;
    }

    final Class<?> c = column.getClass();
    final String className = c.getName();
    if (column instanceof Clob) {
      return export2(RemoteClobImpl.wrap((Clob)column));
    }

    if (column instanceof Blob) {
      return export2(RemoteBlobImpl.wrap((Blob)column));
    }

    if (column instanceof Array) {
      Object array = ((Array)column).getArray();
      // The array is unpacked, and its contents are converted like any other column value.
      return wrapIfNeeded(array, connectionGetter);
    }

    if (column instanceof Object[]) {
      Object[] array = (Object[])column;
      Object[] result;
      // When the element type comes from a non-bootstrap loader, a fresh Object[] is used so the
      // result holds no driver array type. Otherwise the array is reused and rewritten in place
      // only if converting its first element changes that element, so a String[] of plain strings
      // comes back as the same array.
      if (array.getClass().getComponentType().getClassLoader() != null) {
        result = new Object[array.length];
      }
      else {
        result = array;
      }
      if (result != array || (array.length > 0 && array[0] != wrapIfNeeded(array[0], connectionGetter))) {
        for (int i = 0; i < array.length; i++) {
          result[i] = wrapIfNeeded(array[i], connectionGetter);
        }
      }

      return result;
    }

    // Oracle values are checked before the date branches so that they reach OracleHelper first. If
    // a helper returns null, the value falls through to the text fallback below.
    if (className.startsWith("oracle.")) {
      final Object value = OracleHelper.convertValue(this, className, column, connectionGetter);
      if (value != null) {
        return value;
      }
    }
    else if (column instanceof Timestamp) {
      // Driver subclasses of date types are copied into the exact JDK class using their
      // milliseconds. The java.util.Date branch comes last because all three java.sql types extend
      // it.
      return c != Timestamp.class ? new Timestamp(((Timestamp)column).getTime()) : column;
    }
    else if (column instanceof Time) {
      return c != Time.class ? new Time(((Time)column).getTime()) : column;
    }
    else if (column instanceof Date) {
      return c != Date.class ? new Date(((Date)column).getTime()) : column;
    }
    else if (column instanceof java.util.Date) {
      return c != java.util.Date.class ? new java.util.Date(((java.util.Date)column).getTime()) : column;
    }
    else if (className.startsWith("org.postgresql")) {
      Object result = PostgresqlHelper.convertValue(className, column);
      if (result != null) {
        return result;
      }
    }
    else if (className.equals("com.ibm.db2.jcc.am.ke")) {
      return ReflectionHelper.tryInvokeMethod(column, "getString", null, null);
    }

    // Bootstrap JDK classes have a null loader and pass through unchanged. Other classes outside
    // com.intellij become their toString text, and text that starts with the class name, such as
    // pkg.Value@1f, becomes "<failed to load> pkg.Value".
    if (c.getClassLoader() != null && !className.startsWith("com.intellij")) {
      final String stringValue = column.toString();
      return stringValue.startsWith(className) ? FAILED_TO_LOAD + " " + className : stringValue;
    }

    return column;
  }

  @Override
  public Throwable wrapException(Throwable ex) {
    if (ex instanceof SQLException) return wrapSqlException((SQLException)ex);
    return super.wrapException(ex);
  }

  @Nullable
  private SQLException wrapSqlException(SQLException ex) {
    if (ex == null) return null;
    // Rebuilding the exception as a base SQLException keeps the message, SQLState, error code and
    // stack trace but drops the driver's own exception class. Next exceptions and causes are
    // converted recursively, and null ends each chain.
    SQLException result = new SQLException(ex.getLocalizedMessage(), ex.getSQLState(), ex.getErrorCode());
    result.setNextException(wrapSqlException(ex.getNextException()));
    result.setStackTrace(ex.getStackTrace());
    result.initCause(wrapException(ex.getCause()));
    return result;
  }

  @Nullable
  public SQLWarning wrapSqlWarning(SQLWarning ex) {
    if (ex == null) return null;
    SQLWarning result = new SQLWarning(ex.getLocalizedMessage(), ex.getSQLState(), ex.getErrorCode());
    result.setNextWarning(wrapSqlWarning(ex.getNextWarning()));
    result.setStackTrace(ex.getStackTrace());
    result.initCause(wrapException(ex.getCause()));
    return result;
  }

  public RuntimeException rethrowException(Throwable e) throws SQLException, RemoteException {
    final Throwable wrap = wrapException(e);
    // Never returns normally; the RuntimeException return type lets a call site be written as
    // throw rethrowException(e).
    if (wrap instanceof SQLException) throw (SQLException) wrap;
    throw wrap instanceof RuntimeException ? (RuntimeException)wrap : new RuntimeException(wrap);
  }

  public RuntimeException rethrowRuntimeException(Throwable e) throws RemoteException {
    final Throwable wrap = wrapException(e);
    // Unlike rethrowException, a converted SQLException is wrapped in a RuntimeException instead
    // of being thrown as itself.
    throw wrap instanceof RuntimeException ? (RuntimeException)wrap : new RuntimeException(wrap);
  }
}
