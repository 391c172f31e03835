/*
 * Wraps one JDBC Clob for the RemoteClob interface, forwarding each call to the driver's Clob with
 * no change to arguments or results. Each method catches any Exception and passes it to the
 * inherited rethrowException, with the AssertionError there only so the compiler sees a throw on
 * that path. Instances come from wrap, which turns a null Clob into null, and every read and write
 * acts directly on the driver's Clob.
 */
package com.intellij.persistence.jdbc.impl;

import com.intellij.persistence.jdbc.RemoteClob;

import java.rmi.RemoteException;
import java.sql.Clob;
import java.sql.SQLException;

public class RemoteClobImpl extends JdbcRemoteObject implements RemoteClob{

  /**
   * Final, so every call on this wrapper reaches the same driver Clob.
   */
  private final Clob myDelegate;

  protected RemoteClobImpl(final Clob delegate) {
    myDelegate = delegate;
  }

  public static RemoteClobImpl wrap(final Clob delegate) {
    return delegate == null ? null : new RemoteClobImpl(delegate);
  }

  /**
   * Names the JDBC interface, so the result is always java.sql.Clob rather than this class.
   */
  public String getCastToClassName() {
    return Clob.class.getName();
  }

  public long length() throws RemoteException, SQLException {
    try {
      return myDelegate.length();
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  /**
   * The pattern is a plain java.sql.Clob passed straight to the driver, not a RemoteClob.
   */
  public long position(final Clob clob, final long start) throws RemoteException, SQLException {
    try {
      return myDelegate.position(clob, start);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  /**
   * The search starts at the 1-based position start. JDBC returns -1 when there is no match.
   */
  public long position(final String searchstr, final long start) throws RemoteException, SQLException {
    try {
      return myDelegate.position(searchstr, start);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  /**
   * Writes starting at 1-based position pos and returns the number of characters written.
   */
  public int setString(final long pos, final String str) throws RemoteException, SQLException {
    try {
      return myDelegate.setString(pos, str);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  /**
   * pos is 1-based in the Clob, while offset and len choose which part of str is written; the
   * result is the driver's count of characters written.
   */
  public int setString(final long pos, final String str, final int offset, final int len) throws RemoteException, SQLException {
    try {
      return myDelegate.setString(pos, str, offset, len);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  /**
   * Shortens the value to len characters.
   */
  public void truncate(final long len) throws RemoteException, SQLException {
    try {
      myDelegate.truncate(len);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  /**
   * pos is a 1-based character position and length is a count of characters, so getSubString(1, 5)
   * returns the first five characters.
   */
  public String getSubString(final long pos, final int length) throws RemoteException, SQLException {
    try {
      return myDelegate.getSubString(pos, length);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }
}
