// Stand-in for the platform's ExceptionUtil: only the method this project uses.
package com.intellij.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionUtil {
  /**
   * The stack trace as printed by printStackTrace, without the frames of classes whose names start
   * with classPrefix.
   */
  public static String getThrowableText(Throwable t, String classPrefix) {
    StringWriter writer = new StringWriter();
    t.printStackTrace(new PrintWriter(writer));
    StringBuilder result = new StringBuilder();
    for (String line : writer.toString().split("\\R")) {
      if (!line.trim().startsWith("at " + classPrefix)) {
        result.append(line).append('\n');
      }
    }
    return result.toString();
  }
}
