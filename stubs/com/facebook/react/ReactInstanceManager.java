// Stand-in for React Native (com.facebook.react.ReactInstanceManager). No JS bundle exists, so no JS runs: starting a root
// view creates a ReactApplicationContext with the packages' native modules (which tests then call as the JS
// side would) and tells the instance event listeners; the host lifecycle is passed on to the context.
package com.facebook.react;

import android.app.Activity;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {

  public interface ReactInstanceEventListener {
    void onReactContextInitialized(ReactContext context);
  }

  private final ReactInstanceManagerBuilder builder;
  private final List<ReactInstanceEventListener> listeners = new ArrayList<>();
  private ReactApplicationContext currentContext;
  private LifecycleState lifecycleState;
  private DefaultHardwareBackBtnHandler backBtnHandler;
  private Activity currentActivity;

  ReactInstanceManager(ReactInstanceManagerBuilder builder) {
    this.builder = builder;
    this.lifecycleState = builder.initialLifecycleState;
  }

  public static ReactInstanceManagerBuilder builder() {
    return new ReactInstanceManagerBuilder();
  }

  public ReactContext getCurrentReactContext() {
    return currentContext;
  }

  public void addReactInstanceEventListener(ReactInstanceEventListener listener) {
    listeners.add(listener);
  }

  /** Creates the context (once) when a root view starts the app. */
  void createReactContextIfNeeded() {
    if (currentContext == null) {
      createReactContext();
    }
  }

  public boolean hasStartedCreatingInitialContext() {
    return currentContext != null;
  }

  public void createReactContextInBackground() {
    createReactContextIfNeeded();
  }

  public void recreateReactContextInBackground() {
    if (currentContext != null) {
      currentContext.onHostDestroy();
      currentContext = null;
    }
    createReactContext();
  }

  private void createReactContext() {
    ReactApplicationContext context = new ReactApplicationContext(builder.application);
    context.setNativeModuleCallExceptionHandler(builder.exceptionHandler);
    for (ReactPackage reactPackage : builder.packages) {
      if (reactPackage == null) continue;
      for (NativeModule module : reactPackage.createNativeModules(context)) {
        context.registerNativeModule(module);
      }
    }
    currentContext = context;
    if (lifecycleState == LifecycleState.RESUMED && currentActivity != null) {
      context.onHostResume(currentActivity);
    }
    for (ReactInstanceEventListener listener : new ArrayList<>(listeners)) {
      listener.onReactContextInitialized(context);
    }
  }

  public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler handler) {
    currentActivity = activity;
    backBtnHandler = handler;
    lifecycleState = LifecycleState.RESUMED;
    if (currentContext != null) currentContext.onHostResume(activity);
  }

  public void onHostPause(Activity activity) {
    lifecycleState = LifecycleState.BEFORE_RESUME;
    if (currentContext != null) currentContext.onHostPause();
  }

  public void onHostDestroy(Activity activity) {
    if (activity == currentActivity) {
      lifecycleState = LifecycleState.BEFORE_CREATE;
      currentActivity = null;
      backBtnHandler = null;
      if (currentContext != null) currentContext.onHostDestroy();
    }
  }

  /** With no JS to handle it, the back press goes straight back to the host's default handling. */
  public void onBackPressed() {
    if (backBtnHandler != null) backBtnHandler.invokeDefaultOnBackPressed();
  }

  /** Developer support is off in this app; there is no dev options dialog. */
  public void showDevOptionsDialog() {}
}
