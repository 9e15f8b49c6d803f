/*
 * A Dagger factory for ForumReactPackage that hands over the two module-factory providers
 * themselves instead of instances. The package can then fetch the factories only when it needs
 * them.
 */
package com.weldetra.android.prime.community.rn;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForumReactPackage_Factory implements Factory<ForumReactPackage> {
  public final Provider<ForumBridgeModule.Factory> forumBridgeModuleFactoryProvider;

  public final Provider<VideoPickerModule.Factory> videoPickerModuleFactoryProvider;

  public ForumReactPackage_Factory(
      Provider<ForumBridgeModule.Factory> forumBridgeModuleFactoryProvider,
      Provider<VideoPickerModule.Factory> videoPickerModuleFactoryProvider) {

    this.forumBridgeModuleFactoryProvider = forumBridgeModuleFactoryProvider;
    this.videoPickerModuleFactoryProvider = videoPickerModuleFactoryProvider;
  }

  @Override
  public ForumReactPackage get() {
    // The providers are passed without calling get(), so nothing is resolved here, and each call
    // builds a new package.
    return new ForumReactPackage(
        forumBridgeModuleFactoryProvider, videoPickerModuleFactoryProvider);
  }
}
