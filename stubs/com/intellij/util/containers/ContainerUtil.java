// Stand-in for the platform's ContainerUtil: only the factory this project uses.
package com.intellij.util.containers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ContainerUtil {
  public static <T> List<T> createLockFreeCopyOnWriteList() {
    return new CopyOnWriteArrayList<T>();
  }
}
