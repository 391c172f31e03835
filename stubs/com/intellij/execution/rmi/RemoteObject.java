// Stand-in for the platform's RemoteObject, written from its callers in this project.
package com.intellij.execution.rmi;

import com.intellij.util.containers.ContainerUtil;

import java.lang.ref.WeakReference;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.rmi.server.Unreferenced;
import java.util.List;

/**
 * Base of the remote wrappers. A wrapper hands out its children through export, which makes each
 * one an RMI remote object and remembers it weakly, so that the parent can unexport them later.
 */
public class RemoteObject implements Remote, Unreferenced {
  private final WeakReference<RemoteObject> myWeakRef = new WeakReference<RemoteObject>(this);
  private final List<WeakReference<RemoteObject>> myChildren = ContainerUtil.createLockFreeCopyOnWriteList();

  public WeakReference<RemoteObject> getWeakRef() {
    return myWeakRef;
  }

  /**
   * Exports the child on an anonymous port and returns the child itself: RMI sends its stub in its
   * place. null gives null.
   */
  public <T extends Remote> T export(T child) throws RemoteException {
    if (child == null) return null;
    UnicastRemoteObject.exportObject(child, 0);
    if (child instanceof RemoteObject) {
      myChildren.add(((RemoteObject)child).getWeakRef());
    }
    return child;
  }

  public <T extends Remote> T export2(T child) throws RemoteException {
    return export(child);
  }

  public void unexportChildren() throws RemoteException {
    unexportChildren(myChildren);
    myChildren.clear();
  }

  /**
   * Unexports each child that is still alive; one that is no longer exported is skipped.
   */
  public void unexportChildren(List<WeakReference<RemoteObject>> children) throws RemoteException {
    for (WeakReference<RemoteObject> ref : children) {
      RemoteObject child = ref.get();
      if (child != null) {
        child.unreferenced();
      }
    }
  }

  /**
   * Called by RMI when no client holds a reference any more, and by close: the object unexports
   * itself.
   */
  @Override
  public void unreferenced() {
    try {
      UnicastRemoteObject.unexportObject(this, true);
    }
    catch (NoSuchObjectException ignored) {
    }
  }

  /**
   * Makes a throwable readable by a client that has only the JDK: a JDK throwable passes, any other
   * is rebuilt as a RuntimeException that keeps its class name, message and stack trace, with its
   * cause rebuilt the same way.
   */
  public Throwable wrapException(Throwable ex) {
    if (ex == null || isJdkClass(ex.getClass())) return ex;
    RuntimeException result = new RuntimeException(ex.toString(), wrapException(ex.getCause()));
    result.setStackTrace(ex.getStackTrace());
    return result;
  }

  private static boolean isJdkClass(Class<?> c) {
    ClassLoader loader = c.getClassLoader();
    return loader == null || loader == ClassLoader.getPlatformClassLoader();
  }
}
