/*
 * Exposes a java.sql.Array through the RemoteArray interface by forwarding each call to the
 * wrapped delegate. Every method passes any exception it catches to the inherited
 * rethrowException. The result-set methods wrap the delegate's ResultSet with
 * RemoteResultSetImpl.wrap and pass it through export before returning it.
 */
package com.intellij.persistence.jdbc.impl;

import com.intellij.persistence.jdbc.RemoteArray;
import com.intellij.persistence.jdbc.RemoteResultSet;

import java.rmi.RemoteException;
import java.sql.Array;
import java.sql.SQLException;
import java.util.Map;

public class RemoteArrayImpl extends JdbcRemoteObject implements RemoteArray {
  /**
   * Set once in the constructor; every method reads from it, and none of them frees or closes it.
   */
  private final Array myDelegate;

  protected RemoteArrayImpl(final Array delegate) {
    myDelegate = delegate;
  }

  /**
   * Maps a null array to null rather than to a wrapper, so a nullable column value can be passed
   * straight in.
   */
  public static RemoteArrayImpl wrap(final Array delegate) {
    return delegate == null ? null : new RemoteArrayImpl(delegate);
  }


  /**
   * Returns the name of java.sql.Array, the JDBC type whose calls this wrapper forwards.
   */
  public String getCastToClassName() {
    return Array.class.getName();
  }
  @Override
  public Object getArray(final long index, final int count) throws RemoteException, SQLException {

    try {
      // JDBC array indexes start at 1, so index 1 with count 3 returns the first three elements.
      return myDelegate.getArray(index, count);
    } catch (Exception e) {
            // Every path must end in a return or a throw, so if rethrowException returns, an
            // AssertionError is thrown instead of the method ending without a value; each method
            // below follows the same pattern.
            rethrowException(e);
            throw new AssertionError();
      }

    }
    @Override
    public Object getArray() throws RemoteException, SQLException {

      try {
        return myDelegate.getArray();
      } catch (Exception e) {
              rethrowException(e);
              throw new AssertionError();
        }

      }
      @Override
      public Object getArray(final Map<String, Class<?>> typeMap) throws RemoteException, SQLException {

        try {
          // typeMap maps SQL type names to Java classes for custom element types, as the JDBC
          // Array contract defines.
          return myDelegate.getArray(typeMap);
        } catch (Exception e) {
                rethrowException(e);
                throw new AssertionError();
          }

        }
        @Override
        public Object getArray(final long index, final int count, final Map<String, Class<?>> typeMap) throws RemoteException, SQLException {

          try {
            return myDelegate.getArray(index, count, typeMap);
          } catch (Exception e) {
                  rethrowException(e);
                  throw new AssertionError();
            }

          }
          @Override
          public int getBaseType() throws RemoteException, SQLException {

            try {
              // The result is a java.sql.Types code for the element type.
              return myDelegate.getBaseType();
            } catch (Exception e) {
                    rethrowException(e);
                    throw new AssertionError();
              }

            }
            @Override
            public String getBaseTypeName() throws RemoteException, SQLException {

              try {
                return myDelegate.getBaseTypeName();
              } catch (Exception e) {
                      rethrowException(e);
                      throw new AssertionError();
                }

              }
              @Override
              public RemoteResultSet getResultSet(final Map<String, Class<?>> typeMap) throws RemoteException, SQLException {

                try {
                  // The delegate's ResultSet is wrapped and exported so that the caller gets a
                  // RemoteResultSet; the three overloads below do the same.
                  return export(RemoteResultSetImpl.wrap(myDelegate.getResultSet(typeMap)));
                } catch (Exception e) {
                        rethrowException(e);
                        throw new AssertionError();
                  }

                }
                @Override
                public RemoteResultSet getResultSet(final long index, final int count) throws RemoteException, SQLException {

                  try {
                    // The rows cover elements index through index + count - 1, with 1 as the first
                    // index.
                    return export(RemoteResultSetImpl.wrap(myDelegate.getResultSet(index, count)));
                  } catch (Exception e) {
                          rethrowException(e);
                          throw new AssertionError();
                    }

                  }
                  @Override
                  public RemoteResultSet getResultSet(final long index, final int count, final Map<String, Class<?>> typeMap) throws RemoteException,
      SQLException {

                    try {
                      return export(RemoteResultSetImpl.wrap(myDelegate.getResultSet(index, count, typeMap)));
                    } catch (Exception e) {
                            rethrowException(e);
                            throw new AssertionError();
                      }

                    }
                    @Override
                    public RemoteResultSet getResultSet() throws RemoteException, SQLException {

                      try {
                        return export(RemoteResultSetImpl.wrap(myDelegate.getResultSet()));
                      } catch (Exception e) {
                              rethrowException(e);
                              throw new AssertionError();
                        }

                      }
}
