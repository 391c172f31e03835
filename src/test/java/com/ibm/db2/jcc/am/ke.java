package com.ibm.db2.jcc.am;

/**
 * Made by the tests in place of the DB2 driver's class of that name, which can't be had here.
 */
public class ke {
  public String getString() {
    return "db2 text";
  }
}
