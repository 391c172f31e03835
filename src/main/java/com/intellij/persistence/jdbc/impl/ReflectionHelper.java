/*
 * Calls a method by name through reflection and turns any exception into null, so callers cannot
 * tell a failed call from a null result.
 */
package com.intellij.persistence.jdbc.impl;

import java.lang.reflect.Method;

public class ReflectionHelper {

  /**
   * o must not be null: o.getClass() runs outside the try, so a null o throws instead of returning
   * null.
   */
  public static Object tryInvokeMethod(Object o, String methodName, Class[] argumentTypes, Object[] arguments) {
    return tryInvokeMethod(o, o.getClass(), methodName, argumentTypes, arguments);
  }

  public static Object tryInvokeMethod(Object o, Class<?> clazz, String methodName, Class[] argumentTypes, Object[] arguments) {
    try {
      Method method = clazz.getMethod(methodName, argumentTypes);
      method.setAccessible(true);
      return method.invoke(o, arguments);
    } catch (Exception ignored) {
      return null;
    }
  }

  /**
   * Loads className with Class.forName and calls a static method on it.
   */
  public static Object tryInvokeMethod(String className, String methodName, Class[] argumentTypes, Object[] arguments) {
    try {
      Method method = Class.forName(className).getMethod(methodName, argumentTypes);
      method.setAccessible(true);
      return method.invoke(null, arguments);
    } catch (Exception ignored) {
      return null;
    }
  }
}
