/*
 * Converts Oracle driver objects, which it reaches by reflection through ReflectionHelper, into
 * plain JDK values such as String and Timestamp, or into a message saying a driver library is
 * missing. init reads the driver version, the connection properties and the session time zone once
 * and caches them in static fields. isTimestampInGmt and isLtzTimestampInGmt call init first, and
 * convertValue reaches init through them, so the first connection passed in decides the cached
 * settings for every later call. convertValue picks a conversion by class name, and for
 * TIMESTAMPTZ it reads the value's own zone from its raw bytes through extractTimeZone.
 */
package com.intellij.persistence.jdbc.impl;

import com.intellij.openapi.util.Getter;
import com.intellij.util.ArrayUtil;
import com.intellij.util.text.VersionComparatorUtil;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;
import java.util.TimeZone;

public class OracleHelper {



  /**
   * Set at the end of init and never reset here, so the settings read from the first connection
   * stay for the life of the class.
   */
  private static boolean ourIsInitialized = false;
  private static boolean ourIsLtzTimestampInGmt;
  /**
   * Tells convertValue how to build a TIMESTAMPTZ result: true puts the instant in a calendar of
   * the value's own zone, false uses a default-zone calendar.
   */
  private static boolean ourIsTimestampInGmt;
  /**
   * Zone named by the connection's getSessionTimeZone, or null when that call fails or returns
   * something other than a String; convertValue then uses the JVM default zone.
   */
  private static TimeZone ourSessionTimeZone;

  public static void init(Getter<Connection> connectionGetter) {
    if (ourIsInitialized) return;
    String driverVersion;

    try {
      DatabaseMetaData metaData = connectionGetter.get().getMetaData();
      driverVersion = metaData.getDriverVersion();
    } catch (SQLException e) {
      // A failed metadata read leaves an empty version, which still goes through the comparisons
      // below, so init continues.
      driverVersion = "";
    }

    if (VersionComparatorUtil.compare(driverVersion, "11.1.0.7") < 0) {
      ourIsTimestampInGmt = false;
    } else {
      // java.sql.Connection has no getProperties, so it is called by reflection; a connection
      // without it gives null and the else branch.
      Object p = ReflectionHelper.tryInvokeMethod(connectionGetter.get(),
                                                  "getProperties",
                                                  null,
                                                  null);
      if (p instanceof Properties) {
        // The property defaults to "true" when unset, so only a value other than "true" (in any
        // case) turns GMT handling off.
        String timestampTzInGmtPropStr = ((Properties)p).getProperty("oracle.jdbc.timestampTzInGmt", "true");
        ourIsTimestampInGmt = timestampTzInGmtPropStr.equalsIgnoreCase("true");
      } else {
        ourIsTimestampInGmt = true;
      }
      ourIsLtzTimestampInGmt = VersionComparatorUtil.compare(driverVersion, "11.2.0.2") >= 0;
    }
    Object value = ReflectionHelper.tryInvokeMethod(connectionGetter.get(), "getSessionTimeZone", null, null);
    ourSessionTimeZone = value instanceof String ? TimeZone.getTimeZone((String)value) : null;
    ourIsInitialized = true;
  }

  public static boolean isLtzTimestampInGmt(Getter<Connection> connection) {
    init(connection);
    return ourIsLtzTimestampInGmt;
  }

  public static boolean isTimestampInGmt(Getter<Connection> connection) {
    init(connection);
    return ourIsTimestampInGmt;
  }

  /**
   * Returns a JDK value for the driver object o whose class is named className, a failure message
   * for an unreadable OPAQUE value, or null. Each branch sets value, and any null value falls
   * through to the OPAQUE check at the end.
   */
  public static Object convertValue(final JdbcRemoteObject remoteObject, final String className, final Object o,
                            final Getter<Connection> connectionGetter)
    throws RemoteException, SQLException {
      Object value;
      // An XMLType whose getString gives nothing usable matches none of the names below, so it
      // goes on to the final else branch and tries toJdbc and stringValue.
      if (className.startsWith("oracle.xdb.XMLType")) {
        value = tryMethodWithConnection(o, "getString", null);
        if (value != null) {
          return value;
        }
      }
      if (className.equals("oracle.sql.TIMESTAMPTZ")) {
        value = tryMethodWithConnection(o, "timestampValue", connectionGetter);
        if (value instanceof Timestamp) {
          TimeZone timeZone = extractTimeZone(o);
          Calendar calendar;
          // In GMT mode the instant stays the same and only the calendar's zone becomes the
          // value's own zone, so getTimeInMillis below returns the same milliseconds.
          if (isTimestampInGmt(connectionGetter)) {
            calendar = Calendar.getInstance(timeZone);
            calendar.setTime((Date)value);
          }
          else {
            calendar = Calendar.getInstance();
            calendar.setTime((Date)value);
            if (timeZone != null) {
              calendar.getTimeZone().setID(timeZone.getID());
              calendar.getTimeZone().setRawOffset(timeZone.getRawOffset());
            }
          }
          // The Timestamp is rebuilt from milliseconds, so nanoseconds below one millisecond are
          // lost.
          value = new Timestamp(calendar.getTimeInMillis());
        }
      }
      else if (className.equals("oracle.sql.TIMESTAMPLTZ")) {
        // toTimestamp is called as a static method of o's own class, with the connection and o's
        // raw bytes from toBytes.
        value = ReflectionHelper.tryInvokeMethod(null, o.getClass(), "toTimestamp",
                                                 new Class[]{Connection.class, byte[].class},
                                                 new Object[]{connectionGetter.get(), ReflectionHelper.tryInvokeMethod(o, "toBytes", null, null)});
        if (value instanceof Timestamp) {
          Calendar calendar;
          if (ourSessionTimeZone != null) {
            calendar = Calendar.getInstance(ourSessionTimeZone);
          }
          else {
            calendar = Calendar.getInstance();
          }
          if (isLtzTimestampInGmt(connectionGetter)) {
            calendar.setTimeInMillis(((Timestamp)value).getTime());
          }
          else {
            // Copies the wall-clock fields, as seen in the JVM default zone, onto the session-zone
            // calendar, so the same local time is read as session time: 10:00 shown in a UTC
            // default zone, with a +02:00 session zone, becomes 10:00+02:00, which is 08:00 UTC.
            Calendar localCalendar = Calendar.getInstance();
            localCalendar.setTime((Date)value);
            calendar.set(localCalendar.get(Calendar.YEAR),
                         localCalendar.get(Calendar.MONTH),
                         localCalendar.get(Calendar.DATE),
                         localCalendar.get(Calendar.HOUR_OF_DAY),
                         localCalendar.get(Calendar.MINUTE),
                         localCalendar.get(Calendar.SECOND));
            // set(year…second) keeps the milliseconds of the current time from getInstance, so
            // they are replaced here from the nanos: 123456789 ns gives 123 ms.
            calendar.set(Calendar.MILLISECOND, ((Timestamp)value).getNanos() / 1000000);
          }
          value = new Timestamp(calendar.getTimeInMillis());
        }
      }
      else if (className.equals("oracle.sql.STRUCT")) {
        // Whatever getAttributes returns, null included, goes to the caller's wrapIfNeeded
        // together with the connection getter.
        Object attributes = ReflectionHelper.tryInvokeMethod(o, o.getClass(), "getAttributes", new Class[0], new Object[0]);
        value = remoteObject.wrapIfNeeded(attributes, connectionGetter);
      }
      else {
        // Other driver types try toJdbc first, then stringValue, both without a connection;
        // results of driver classes count as missing.
        value = tryMethodWithConnection(o, "toJdbc", null);
        if (value == null) {
          value = tryMethodWithConnection(o, "stringValue", null);
        }
      }
      if (value != null) return value;
      final Object opaqueTypeName = className.equals("oracle.sql.OPAQUE")
                              ? ReflectionHelper.tryInvokeMethod(ReflectionHelper.tryInvokeMethod(o, "getDescriptor", null, null), "getName", null, null)
                              : null;
      if (opaqueTypeName instanceof String) {
        // For example, an OPAQUE value named sys.xmltype (case ignored) gives FAILED_TO_LOAD, the
        // class name, and a line naming the Oracle XML DB library; other names get "<className>
        // support library".
        return JdbcRemoteObject.FAILED_TO_LOAD + " " + className + "\n" +
               ("SYS.XMLTYPE".equalsIgnoreCase((String)opaqueTypeName) ? "Oracle XML DB library" : className + " support library")
               + " is missing in the database driver";
      }
      return null;
    }

    /**
     * Calls methodName with no arguments when connectionGetter is null; otherwise it passes one
     * Connection taken from the getter at call time.
     */
    private static Object tryMethodWithConnection(Object o, String methodName, Getter<Connection> connectionGetter) {
      Object value = ReflectionHelper.tryInvokeMethod(o, methodName, connectionGetter == null ? ArrayUtil.EMPTY_CLASS_ARRAY : new Class[] {Connection.class},connectionGetter == null ? ArrayUtil.EMPTY_OBJECT_ARRAY : new Object[] {connectionGetter.get()});
      // Keeps only values of JDK classes, such as String (bootstrap loader) or Timestamp (platform
      // loader since Java 9). Objects of driver classes are rejected as null.
      ClassLoader loader = value == null ? null : value.getClass().getClassLoader();
      return value != null && (loader == null || loader == ClassLoader.getPlatformClassLoader()) ? value : null;
    }


  /**
   * Reads the zone from o's toBytes array and returns null when that call fails or gives no byte
   * array. A set high bit in byte 11 means bytes 11 and 12 hold a region code; otherwise they hold
   * hour and minute offsets.
   */
  public static TimeZone extractTimeZone(final Object o) {
    Object b = ReflectionHelper.tryInvokeMethod(o, "toBytes", null, null);
    if (!(b instanceof byte[])) {
      return null;
    }
    byte[] bytes = (byte[])b;

    String regionName;
    if ((bytes[11] & 0x80) != 0) {
      // Joins the low 7 bits of byte 11 with the top 6 bits of byte 12: bytes 0x81 and 0x08 give
      // (1 << 6) + 2 = 66, which is then passed to ZONEIDMAP.getRegion.
      int regionCode = ((bytes[11] & 0x7F) << 6);
      regionCode += ((bytes[12] & 0xFC) >> 2);
      regionName = (String) ReflectionHelper.tryInvokeMethod("oracle.sql.ZONEIDMAP", "getRegion", new Class[]{int.class}, new Object[]{regionCode});
    } else {
      // Bytes 25 and 90 give hours 5 and minutes 30, formatted as GMT+05:30; the sign comes from
      // the hours only, because the minutes are written as an absolute value.
      int hourOffset = (bytes[11] - 20);
      int minuteOffset = bytes[12] - 60;
      regionName = String.format("GMT%+03d:%02d", hourOffset, Math.abs(minuteOffset));
    }
    // TimeZone.getTimeZone falls back to GMT for an ID it does not recognise.
    return TimeZone.getTimeZone(regionName);
  }
}
