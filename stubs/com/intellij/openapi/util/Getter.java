// Stand-in for the platform's Getter, written from its callers in this project.
package com.intellij.openapi.util;

public interface Getter<T> {
  T get();
}
