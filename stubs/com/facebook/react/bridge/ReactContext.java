// Stand-in for React Native (com.facebook.react.bridge.ReactContext). No JS runs: calls into JS modules (event emitters)
// are recorded in jsCalls; the host activity and lifecycle come from ReactInstanceManager.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactContext extends ContextWrapper {

  /** One call native code made into a JS module: module interface, method name and arguments. */
  public static class JSCall {
    public final Class<?> module;
    public final String method;
    public final Object[] args;

    JSCall(Class<?> module, String method, Object[] args) {
      this.module = module;
      this.method = method;
      this.args = args;
    }
  }

  public final List<JSCall> jsCalls = Collections.synchronizedList(new ArrayList<JSCall>());

  private final CopyOnWriteArrayList<LifecycleEventListener> lifecycleEventListeners =
      new CopyOnWriteArrayList<>();
  private final CopyOnWriteArrayList<ActivityEventListener> activityEventListeners =
      new CopyOnWriteArrayList<>();
  private final Map<Class<?>, Object> jsModules = new HashMap<>();
  final Map<Class<?>, NativeModule> nativeModules = new HashMap<>();
  private WeakReference<Activity> currentActivity;
  private NativeModuleCallExceptionHandler exceptionHandler;

  public ReactContext(Context base) {
    super(base);
  }

  @SuppressWarnings("unchecked")
  public synchronized <T extends JavaScriptModule> T getJSModule(final Class<T> jsInterface) {
    Object module = jsModules.get(jsInterface);
    if (module == null) {
      module = Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[] {jsInterface},
          (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
              switch (method.getName()) {
                case "equals": return proxy == args[0];
                case "hashCode": return System.identityHashCode(proxy);
                default: return jsInterface.getSimpleName();
              }
            }
            jsCalls.add(new JSCall(jsInterface, method.getName(), args == null ? new Object[0] : args));
            return null;
          });
      jsModules.put(jsInterface, module);
    }
    return (T) module;
  }

  public Activity getCurrentActivity() {
    return currentActivity == null ? null : currentActivity.get();
  }

  /**
   * React Native at once calls onHostResume on a listener added while the host is resumed; this
   * stub only stores it, so it first hears of the next onHostResume.
   */
  public void addLifecycleEventListener(LifecycleEventListener listener) {
    lifecycleEventListeners.add(listener);
  }

  public void addActivityEventListener(ActivityEventListener listener) {
    activityEventListeners.add(listener);
  }

  public void onHostResume(Activity activity) {
    currentActivity = new WeakReference<>(activity);
    for (LifecycleEventListener listener : lifecycleEventListeners) {
      listener.onHostResume();
    }
  }

  public void onHostPause() {
    for (LifecycleEventListener listener : lifecycleEventListeners) {
      listener.onHostPause();
    }
  }

  public void onHostDestroy() {
    for (LifecycleEventListener listener : lifecycleEventListeners) {
      listener.onHostDestroy();
    }
    currentActivity = null;
  }

  public void setNativeModuleCallExceptionHandler(NativeModuleCallExceptionHandler handler) {
    exceptionHandler = handler;
  }

  public void handleException(Exception e) {
    if (exceptionHandler == null) {
      throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
    }
    exceptionHandler.handleException(e);
  }
}
