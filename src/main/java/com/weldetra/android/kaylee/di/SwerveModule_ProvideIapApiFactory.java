/*
 * Builds IapApi by passing the BryoRequestInterceptor from its provider to SwerveModule.iapApi on
 * every get(). No instance is kept here, so each lookup queries the provider and runs the module
 * method again; a null result becomes a NullPointerException.
 */
package com.weldetra.android.kaylee.di;

import com.weldetra.android.kaylee.api.base.BryoRequestInterceptor;
import com.weldetra.android.swerve.rest.IapApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A {@link Factory} generated from SwerveModule.
 */
public final class SwerveModule_ProvideIapApiFactory
    implements Factory<IapApi> {
  private final SwerveModule module;
  private final Provider<BryoRequestInterceptor> bryoRequestInterceptorProvider;

  public SwerveModule_ProvideIapApiFactory(
      SwerveModule module,
      Provider<BryoRequestInterceptor> bryoRequestInterceptorProvider) {
    assert module != null;
    this.module = module;
    assert bryoRequestInterceptorProvider != null;
    this.bryoRequestInterceptorProvider = bryoRequestInterceptorProvider;
  }

  @Override
  public IapApi get() {
    // The interceptor is obtained before the module method runs, so a failure in the provider
    // stops construction before iapApi is called.
    return Preconditions.checkNotNull(
        module.iapApi(bryoRequestInterceptorProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IapApi> create(
      SwerveModule module,
      Provider<BryoRequestInterceptor> bryoRequestInterceptorProvider) {
    return new SwerveModule_ProvideIapApiFactory(
        module, bryoRequestInterceptorProvider);
  }
}
