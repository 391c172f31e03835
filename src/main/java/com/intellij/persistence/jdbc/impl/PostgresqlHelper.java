package com.intellij.persistence.jdbc.impl;

public class PostgresqlHelper {

  /**
   * Turns a PostgreSQL driver value into a JDK value by reflection, so no driver class is needed at
   * compile time. Returns null when it knows nothing better, and the generic conversion then takes
   * the value's toString. That suffices for the PGobject types (interval, point and the other
   * geometric types, json, inet, bit(n), ranges, ...), whose toString is their text; xml arrives as
   * an SQLXML whose toString is only its class name, so its text is read with getString.
   */
  public static Object convertValue(final String className, final Object o) {
    if (className.equals("org.postgresql.jdbc.PgSQLXML")) {
      return ReflectionHelper.tryInvokeMethod(o, "getString", null, null);
    }
    return null;
  }
}
