/*
 * Exposes a java.sql.Blob through the RemoteBlob interface, forwarding each read, search, write
 * and truncate call to the wrapped delegate. Any exception goes to the inherited rethrowException,
 * followed by an AssertionError in case that call returns.
 */
package com.intellij.persistence.jdbc.impl;

import com.intellij.persistence.jdbc.RemoteBlob;

import java.rmi.RemoteException;
import java.sql.Blob;
import java.sql.SQLException;

public class RemoteBlobImpl extends JdbcRemoteObject implements RemoteBlob {
  private final Blob myDelegate;

  protected RemoteBlobImpl(final Blob delegate) {
    myDelegate = delegate;
  }

  /**
   * Returns null for a null blob, so a wrapper is never built around nothing.
   */
  public static RemoteBlobImpl wrap(final Blob delegate) {
    return delegate == null? null : new RemoteBlobImpl(delegate);
  }

  public String getCastToClassName() {
    return Blob.class.getName();
  }

  @Override
  public byte[] getBytes(final long position, final int length) throws RemoteException, SQLException {

  try {
    // Blob positions start at 1: position 1 with length 4 reads the first four bytes.
    return myDelegate.getBytes(position, length);
  } catch (Exception e) {
          rethrowException(e);
          throw new AssertionError();
    }

  }
  @Override
  public long length() throws RemoteException, SQLException {

    try {
      return myDelegate.length();
    } catch (Exception e) {
            rethrowException(e);
            throw new AssertionError();
      }

    }
    @Override
    public long position(final Blob pattern, final long start) throws RemoteException, SQLException {

      try {
        // Searches from start (1-based) and returns where the pattern begins, or -1 when it is not
        // found, as the Blob contract defines.
        return myDelegate.position(pattern, start);
      } catch (Exception e) {
              rethrowException(e);
              throw new AssertionError();
        }

      }
      @Override
      public long position(final byte[] pattern, final long start) throws RemoteException, SQLException {

        try {
          return myDelegate.position(pattern, start);
        } catch (Exception e) {
                rethrowException(e);
                throw new AssertionError();
          }

        }
        @Override
        public int setBytes(final long position, final byte[] bytes, final int offset, final int length) throws RemoteException, SQLException {

          try {
            // Writes length bytes of bytes, starting at offset, into the blob at position and
            // returns the number written; the change goes straight to the delegate.
            return myDelegate.setBytes(position, bytes, offset, length);
          } catch (Exception e) {
                  rethrowException(e);
                  throw new AssertionError();
            }

          }
          @Override
          public int setBytes(final long position, final byte[] bytes) throws RemoteException, SQLException {

            try {
              return myDelegate.setBytes(position, bytes);
            } catch (Exception e) {
                    rethrowException(e);
                    throw new AssertionError();
              }

            }
            @Override
            public void truncate(final long length) throws RemoteException, SQLException {

              try {
                // Cuts the blob to length bytes; the catch ends the same way as in the methods
                // that return a value.
                myDelegate.truncate(length);
              } catch (Exception e) {
                      rethrowException(e);
                      throw new AssertionError();
                }

              }
}
