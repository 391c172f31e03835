package oracle.sql;

import java.sql.Connection;
import java.sql.Timestamp;

/**
 * Made by the tests in place of the Oracle driver's class, which can't be had here: a timestamp
 * with its zone in the bytes that OracleHelper.extractTimeZone reads.
 */
public class TIMESTAMPTZ {
  private final Timestamp myValue;
  private final byte[] myBytes;

  public TIMESTAMPTZ(Timestamp value, byte[] bytes) {
    myValue = value;
    myBytes = bytes;
  }

  public Timestamp timestampValue(Connection connection) {
    return myValue;
  }

  public byte[] toBytes() {
    return myBytes;
  }
}
