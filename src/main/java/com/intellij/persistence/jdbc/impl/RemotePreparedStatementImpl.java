/*
 * Exposes a JDBC PreparedStatement to remote callers by forwarding each call to the statement
 * given at construction. Parameter setters, execute calls and batch calls go straight to the
 * delegate. Calls that yield JDBC objects (the result set, result metadata and parameter metadata)
 * wrap the driver's object in its remote counterpart and pass it through export before returning
 * it. The same statement is also handed to the RemoteStatementImpl constructor, so plain Statement
 * calls reach the same object this class binds parameters on. Each delegating method sends any
 * Exception from the delegate into the inherited rethrowException, and file-backed Blob and Clob
 * parameters are sent as streams.
 */
package com.intellij.persistence.jdbc.impl;

import com.intellij.persistence.jdbc.RemoteParameterMetaData;
import com.intellij.persistence.jdbc.RemotePreparedStatement;
import com.intellij.persistence.jdbc.RemoteResultSet;
import com.intellij.persistence.jdbc.RemoteResultSetMetaData;

import java.math.BigDecimal;
import java.rmi.RemoteException;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;

public class RemotePreparedStatementImpl extends RemoteStatementImpl implements RemotePreparedStatement {

  /**
   * The same object goes to the superclass constructor; this field keeps it with its
   * PreparedStatement type so the parameter methods need no cast.
   */
  private final PreparedStatement myDelegate;

  protected RemotePreparedStatementImpl(PreparedStatement delegate) {
    super(delegate);
    myDelegate = delegate;
  }

  /**
   * Maps a null statement to null instead of a wrapper around null, so a possibly absent driver
   * result can be passed straight through.
   */
  public static RemotePreparedStatementImpl wrap(PreparedStatement delegate) {
    return delegate == null ? null : new RemotePreparedStatementImpl(delegate);
  }

  @Override
  public String getCastToClassName() {
    // Gives the JDBC interface name, not this class's or the driver's class name.
    return PreparedStatement.class.getName();
  }

  @Override
  public void setBoolean(int parameterIndex, boolean x) throws RemoteException, SQLException {
    try {
      // parameterIndex is the placeholder position counted from 1, so the second ? in the SQL is
      // index 2; the driver rejects an index out of range, and that error comes back through
      // rethrowException, as in every setter here.
      myDelegate.setBoolean(parameterIndex, x);
    } catch (Exception e) {
      rethrowException(e);
      // Reached only if rethrowException returns instead of throwing; it ends the catch path so no
      // return value is needed there, and the same pair closes every delegating method in these
      // classes.
      throw new AssertionError();
    }
  }

  @Override
  public void setByte(int parameterIndex, byte x) throws RemoteException, SQLException {
    try {
      myDelegate.setByte(parameterIndex, x);
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public void setDouble(int parameterIndex, double x) throws RemoteException, SQLException {
    try {
      myDelegate.setDouble(parameterIndex, x);
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public void setFloat(int parameterIndex, float x) throws RemoteException, SQLException {
    try {
      myDelegate.setFloat(parameterIndex, x);
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public void setInt(int parameterIndex, int x) throws RemoteException, SQLException {
    try {
      myDelegate.setInt(parameterIndex, x);
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public void setLong(int parameterIndex, long x) throws RemoteException, SQLException {
    try {
      myDelegate.setLong(parameterIndex, x);
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public void setShort(int parameterIndex, short x) throws RemoteException, SQLException {
    try {
      myDelegate.setShort(parameterIndex, x);
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public void setTimestamp(int parameterIndex, Timestamp x) throws RemoteException, SQLException {
    try {
      myDelegate.setTimestamp(parameterIndex, x);
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public void setTimestamp(int parameterIndex, Timestamp x, Calendar cal) throws RemoteException, SQLException {
    try {
      // The Calendar tells the driver which time zone to use when turning the value into a
      // database value; the two-argument overload leaves that to the driver's default zone.
      myDelegate.setTimestamp(parameterIndex, x, cal);
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public void setTime(int parameterIndex, Time x, Calendar cal) throws RemoteException, SQLException {
    try {
      myDelegate.setTime(parameterIndex, x, cal);
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public void setTime(int parameterIndex, Time x) throws RemoteException, SQLException {
    try {
      myDelegate.setTime(parameterIndex, x);
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public boolean execute() throws RemoteException, SQLException {
    try {
      // Returns the driver's flag as is: true means the first result is a result set, false an
      // update count or no result; nothing is wrapped here, unlike executeQuery.
      return myDelegate.execute();
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public void setObject(int parameterIndex, Object x) throws RemoteException, SQLException {
    try {
      // The driver picks the SQL type from the Java class of x; the two overloads below fix the
      // target type instead.
      myDelegate.setObject(parameterIndex, x);
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public void setObject(int parameterIndex, Object x, int targetSqlType, int scale) throws RemoteException, SQLException {
    try {
      // targetSqlType is a java.sql.Types code; scale counts digits after the decimal point for
      // DECIMAL and NUMERIC targets and is ignored for other types.
      myDelegate.setObject(parameterIndex, x, targetSqlType, scale);
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public void setObject(int parameterIndex, Object x, int targetSqlType) throws RemoteException, SQLException {
    try {
      myDelegate.setObject(parameterIndex, x, targetSqlType);
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public void setDate(int parameterIndex, Date x, Calendar cal) throws RemoteException, SQLException {
    try {
      myDelegate.setDate(parameterIndex, x, cal);
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public void setDate(int parameterIndex, Date x) throws RemoteException, SQLException {
    try {
      myDelegate.setDate(parameterIndex, x);
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public void setString(int parameterIndex, String x) throws RemoteException, SQLException {
    try {
      myDelegate.setString(parameterIndex, x);
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public RemoteResultSetMetaData getMetaData() throws RemoteException, SQLException {
    try {
      // The driver may return null when it cannot describe the result before execution; wrap then
      // yields null, and that null is what export receives.
      return export(RemoteResultSetMetaDataImpl.wrap(myDelegate.getMetaData()));
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public void setBytes(int parameterIndex, byte[] x) throws RemoteException, SQLException {
    try {
      myDelegate.setBytes(parameterIndex, x);
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public void setBigDecimal(int parameterIndex, BigDecimal x) throws RemoteException, SQLException {
    try {
      myDelegate.setBigDecimal(parameterIndex, x);
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public void setNull(int paramIndex, int sqlType, String typeName) throws RemoteException, SQLException {
    try {
      // typeName names the user-defined or REF type when sqlType is one of those; the two-argument
      // overload below covers the plain case.
      myDelegate.setNull(paramIndex, sqlType, typeName);
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public void setNull(int parameterIndex, int sqlType) throws RemoteException, SQLException {
    try {
      myDelegate.setNull(parameterIndex, sqlType);
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public void addBatch() throws RemoteException, SQLException {
    try {
      // Queues the values bound so far as one batch entry on the delegate, so the order of set
      // calls and addBatch calls decides which values each entry holds.
      myDelegate.addBatch();
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public void clearParameters() throws RemoteException, SQLException {
    try {
      myDelegate.clearParameters();
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public RemoteResultSet executeQuery() throws RemoteException, SQLException {
    try {
      // Each call wraps the new driver result set in its own RemoteResultSetImpl and exports it; a
      // null from the driver stays null through wrap.
      return export(RemoteResultSetImpl.wrap(myDelegate.executeQuery()));
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public int executeUpdate() throws RemoteException, SQLException {
    try {
      // Returns the driver's row count unchanged; per JDBC, 0 also stands for statements that
      // return nothing.
      return myDelegate.executeUpdate();
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public RemoteParameterMetaData getParameterMetaData() throws RemoteException, SQLException {
    try {
      // Parameter metadata takes the same wrap-then-export path as getMetaData.
      return export(RemoteParameterMetaDataImpl.wrap(myDelegate.getParameterMetaData()));
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public void setArray(int parameterIndex, Array x) throws RemoteException, SQLException {
    try {
      myDelegate.setArray(parameterIndex, x);
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public void setBlob(int parameterIndex, Blob x) throws RemoteException, SQLException {
    try {
      // A FileBlob is not handed to the driver as a Blob: its content is streamed through
      // setBinaryStream, with its length cast to int, the type that overload takes. Any other
      // Blob, null included (instanceof is false for null), goes to setBlob unchanged.
      if (x instanceof FileBlob) {
        myDelegate.setBinaryStream(parameterIndex, x.getBinaryStream(), (int)x.length());
      } else {
        myDelegate.setBlob(parameterIndex, x);
      }
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public void setClob(int parameterIndex, Clob x) throws RemoteException, SQLException {
    try {
      // Same split as setBlob: a FileClob is sent as a character stream of its own length,
      // anything else, null included, goes through setClob.
      if (x instanceof FileClob) {
        myDelegate.setCharacterStream(parameterIndex, x.getCharacterStream(), (int)x.length());
      } else {
        myDelegate.setClob(parameterIndex, x);
      }
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  @Override
  public void setRef(int parameterIndex, Ref ref) throws RemoteException, SQLException {
    try {
      myDelegate.setRef(parameterIndex, ref);
    } catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }
}
