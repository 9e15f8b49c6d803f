// Stand-in for React Native (com.facebook.react.uimanager.ThemedReactContext): the context native views are created with.
package com.facebook.react.uimanager;

import android.app.Activity;
import android.content.Context;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

public class ThemedReactContext extends ReactContext {
  private final ReactApplicationContext reactApplicationContext;

  /**
   * Its jsCalls and modules stay apart from the application context's, where React Native shares
   * one instance.
   */
  public ThemedReactContext(ReactApplicationContext reactApplicationContext, Context base) {
    super(base);
    this.reactApplicationContext = reactApplicationContext;
  }

  @Override public Activity getCurrentActivity() {
    return reactApplicationContext.getCurrentActivity();
  }
}
