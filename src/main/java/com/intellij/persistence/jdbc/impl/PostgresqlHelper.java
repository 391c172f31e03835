package com.intellij.persistence.jdbc.impl;

public class PostgresqlHelper {
  public static Object convertValue(String className, Object o) {
    return null;
  }
}
