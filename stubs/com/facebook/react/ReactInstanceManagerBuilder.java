// Stand-in for React Native (com.facebook.react.ReactInstanceManagerBuilder): collects the packages and settings of a ReactInstanceManager.
package com.facebook.react;

import android.app.Application;

import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.facebook.react.common.LifecycleState;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManagerBuilder {
  final List<ReactPackage> packages = new ArrayList<>();
  Application application;
  String jsMainModulePath;
  String jsBundleFile;
  boolean useDeveloperSupport;
  LifecycleState initialLifecycleState = LifecycleState.BEFORE_CREATE;
  NativeModuleCallExceptionHandler exceptionHandler;

  ReactInstanceManagerBuilder() {}

  public ReactInstanceManagerBuilder addPackage(ReactPackage reactPackage) {
    packages.add(reactPackage);
    return this;
  }

  public ReactInstanceManagerBuilder addPackages(List<ReactPackage> reactPackages) {
    packages.addAll(reactPackages);
    return this;
  }

  public ReactInstanceManagerBuilder setUseDeveloperSupport(boolean useDeveloperSupport) {
    this.useDeveloperSupport = useDeveloperSupport;
    return this;
  }

  public ReactInstanceManagerBuilder setInitialLifecycleState(LifecycleState state) {
    this.initialLifecycleState = state;
    return this;
  }

  public ReactInstanceManagerBuilder setApplication(Application application) {
    this.application = application;
    return this;
  }

  public ReactInstanceManagerBuilder setJSMainModulePath(String jsMainModulePath) {
    this.jsMainModulePath = jsMainModulePath;
    return this;
  }

  public ReactInstanceManagerBuilder setJSBundleFile(String jsBundleFile) {
    this.jsBundleFile = jsBundleFile;
    return this;
  }

  public ReactInstanceManagerBuilder setNativeModuleCallExceptionHandler(
      NativeModuleCallExceptionHandler handler) {
    this.exceptionHandler = handler;
    return this;
  }

  /**
   * React Native's build asserts that an application and a JS bundle or main module path were
   * given; this stub builds from whatever was set.
   */
  public ReactInstanceManager build() {
    return new ReactInstanceManager(this);
  }
}
