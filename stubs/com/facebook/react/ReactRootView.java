// Stand-in for React Native (com.facebook.react.ReactRootView). No JS bundle exists, so the root view shows nothing of its
// own (only children the host adds); starting it creates the instance manager's context.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {
  private static int nextRootViewTag = 1;

  private ReactInstanceManager reactInstanceManager;
  private int rootViewTag;
  private String jsModuleName;
  private Bundle appProperties;

  public ReactRootView(Context context) {
    super(context);
  }

  public void startReactApplication(
      ReactInstanceManager reactInstanceManager, String moduleName, Bundle initialProperties) {
    this.reactInstanceManager = reactInstanceManager;
    this.jsModuleName = moduleName;
    this.appProperties = initialProperties;
    this.rootViewTag = nextRootViewTag;
    nextRootViewTag += 10;
    reactInstanceManager.createReactContextIfNeeded();
  }

  public void unmountReactApplication() {
    reactInstanceManager = null;
    rootViewTag = 0;
  }

  public String getJSModuleName() {
    return jsModuleName;
  }

  public Bundle getAppProperties() {
    return appProperties;
  }

  public int getRootViewTag() {
    return rootViewTag;
  }
}
