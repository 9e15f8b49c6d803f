/*
 * React Native package that supplies the forum's native modules and no view managers.
 */
package com.weldetra.android.prime.community.rn;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Provider;

public class ForumReactPackage implements ReactPackage {
  private final Provider<ForumBridgeModule.Factory> forumBridgeModuleFactory;
  private final Provider<VideoPickerModule.Factory> videoPickerModuleFactory;

  ForumReactPackage(Provider<ForumBridgeModule.Factory> forumBridgeModuleFactory,
      Provider<VideoPickerModule.Factory> videoPickerModuleFactory) {
    this.forumBridgeModuleFactory = forumBridgeModuleFactory;
    this.videoPickerModuleFactory = videoPickerModuleFactory;
  }

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    List<NativeModule> modules = new ArrayList<>();

    // Each call resolves both factories from their providers and builds one ForumBridgeModule and
    // one VideoPickerModule bound to the given context, in that order, so factories are looked up
    // only when React Native asks for modules.
    modules.add(forumBridgeModuleFactory.get().create(reactContext));
    modules.add(videoPickerModuleFactory.get().create(reactContext));

    return modules;
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    // No custom native views are provided, so an empty immutable list is returned.
    return Collections.emptyList();
  }
}
