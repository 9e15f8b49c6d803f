/*
 * A Dagger factory that builds a new VideoPickerModule.Factory from the current IAppInfo each time
 * get() is called.
 */
package com.weldetra.android.prime.community.rn;

import com.weldetra.android.freeway.di.IAppInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoPickerModule_Factory_Factory implements Factory<VideoPickerModule.Factory> {
  public final Provider<IAppInfo> appInfoProvider;

  public VideoPickerModule_Factory_Factory(Provider<IAppInfo> appInfoProvider) {

    this.appInfoProvider = appInfoProvider;
  }

  @Override
  public VideoPickerModule.Factory get() {
    return new VideoPickerModule.Factory(appInfoProvider.get());
  }
}
