// Stand-in for the platform's ArrayUtil: only the constants this project uses.
package com.intellij.util;

public class ArrayUtil {
  public static final Class[] EMPTY_CLASS_ARRAY = new Class[0];
  public static final Object[] EMPTY_OBJECT_ARRAY = new Object[0];
}
