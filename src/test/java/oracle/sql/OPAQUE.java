package oracle.sql;

/**
 * Made by the tests in place of the Oracle driver's class: an XMLTYPE value that can't be converted.
 */
public class OPAQUE {
  public Descriptor getDescriptor() {
    return new Descriptor();
  }

  public static class Descriptor {
    public String getName() {
      return "SYS.XMLTYPE";
    }
  }
}
