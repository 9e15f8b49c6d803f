// Stand-in for React Native (com.facebook.react.bridge.ReactContextBaseJavaModule): base of the app's native modules.
package com.facebook.react.bridge;

import android.app.Activity;

import java.util.Map;

/**
 * Implements NativeModule directly rather than extending React Native's BaseJavaModule.
 */
public abstract class ReactContextBaseJavaModule implements NativeModule {
  private final ReactApplicationContext reactApplicationContext;

  public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
    this.reactApplicationContext = reactContext;
  }

  public Map<String, Object> getConstants() {
    return null;
  }

  protected final ReactApplicationContext getReactApplicationContext() {
    return reactApplicationContext;
  }

  protected final Activity getCurrentActivity() {
    return reactApplicationContext.getCurrentActivity();
  }
}
