package com.intellij.persistence.jdbc.impl;

import com.intellij.persistence.jdbc.RemoteClob;

import java.rmi.RemoteException;
import java.sql.Clob;
import java.sql.SQLException;

/**
 * Exposes a JDBC Clob remotely. Every call forwards to the delegate, and every failure goes
 * through rethrowException.
 */
public class RemoteClobImpl extends JdbcRemoteObject implements RemoteClob{

  private final Clob myDelegate;

  protected RemoteClobImpl(final Clob delegate) {
    myDelegate = delegate;
  }

  public static RemoteClobImpl wrap(final Clob t) {
    return t == null ? null : new RemoteClobImpl(t);
  }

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

  public long position(final Clob clob, final long l) throws RemoteException, SQLException {
    try {
      return myDelegate.position(clob, l);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  /**
   * The search starts at 1-based position l. JDBC returns -1 when there is no match.
   */
  public long position(final String s, final long l) throws RemoteException, SQLException {
    try {
      return myDelegate.position(s, l);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  /**
   * Writes starting at 1-based position l and returns the number of characters written.
   */
  public int setString(final long l, final String s) throws RemoteException, SQLException {
    try {
      return myDelegate.setString(l, s);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public int setString(final long l, final String s, final int i, final int i1) throws RemoteException, SQLException {
    try {
      return myDelegate.setString(l, s, i, i1);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  public void truncate(final long l) throws RemoteException, SQLException {
    try {
      myDelegate.truncate(l);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }

  /**
   * l is a 1-based character position and i is a length, so getSubString(1, 5) returns the first
   * five characters.
   */
  public String getSubString(final long l, final int i) throws RemoteException, SQLException {
    try {
      return myDelegate.getSubString(l, i);
    }
    catch (Exception e) {
      rethrowException(e);
      throw new AssertionError();
    }
  }
}
