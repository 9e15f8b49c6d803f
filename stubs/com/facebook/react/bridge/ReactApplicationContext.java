// Stand-in for React Native (com.facebook.react.bridge.ReactApplicationContext): the context of the React instance; it
// holds the native modules the packages created, looked up by class as the JS side would call them.
package com.facebook.react.bridge;

import android.content.Context;

public class ReactApplicationContext extends ReactContext {
  public ReactApplicationContext(Context context) {
    super(context.getApplicationContext());
  }

  public void registerNativeModule(NativeModule module) {
    nativeModules.put(module.getClass(), module);
  }

  @SuppressWarnings("unchecked")
  public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
    return (T) nativeModules.get(nativeModuleInterface);
  }
}
