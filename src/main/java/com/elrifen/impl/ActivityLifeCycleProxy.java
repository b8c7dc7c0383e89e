/*
 * Reacts to calls on a dynamic proxy by having the client tear down its plugins when
 * onActivityPaused is invoked; any other call does nothing.
 */
package com.elrifen.impl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class ActivityLifeCycleProxy implements InvocationHandler {

  // ElriFenClient impl.
  private ElriFenClientImpl client;

  ActivityLifeCycleProxy(ElriFenClientImpl client) {
    this.client = client;
  }

  @Override
  public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
    String methodName = method.getName();
    if ("onActivityPaused".equals(methodName)) {
      client.handlePluginsDestroy();
    }
    // Null fits void callbacks; a proxied method with a primitive return type would get a
    // NullPointerException instead.
    return null;
  }

}
