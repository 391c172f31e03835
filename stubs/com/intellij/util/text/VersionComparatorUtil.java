// Stand-in for the platform's VersionComparatorUtil, written from its callers in this project.
package com.intellij.util.text;

public class VersionComparatorUtil {
  /**
   * Compares dotted versions part by part as numbers; a missing or non-numeric part counts as 0,
   * so "11.2" equals "11.2.0" and "" is below "11.1.0.7".
   */
  public static int compare(String v1, String v2) {
    String[] parts1 = v1.split("\\.");
    String[] parts2 = v2.split("\\.");
    for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
      int result = Long.compare(number(parts1, i), number(parts2, i));
      if (result != 0) return result;
    }
    return 0;
  }

  private static long number(String[] parts, int i) {
    String digits = i < parts.length ? parts[i].trim().replaceAll("\\D.*", "") : "";
    return digits.isEmpty() ? 0 : Long.parseLong(digits);
  }
}
