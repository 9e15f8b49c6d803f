/*
 * Supplies MFAService by handing a Retrofit instance to PrimeModule.provideMFAService and throwing
 * with the stated message if that method returns null. The instance method pulls Retrofit from its
 * provider, while the static proxy takes both the module and Retrofit directly.
 */
package com.weldetra.android.prime.di;

import com.weldetra.android.prime.mfa.rest.MFAService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PrimeModule_ProvideMFAServiceFactory
    implements Factory<com.weldetra.android.prime.mfa.rest.MFAService> {
  private final PrimeModule module;

  private final Provider<Retrofit> retrofitProvider;

  public PrimeModule_ProvideMFAServiceFactory(
      PrimeModule module,
      Provider<Retrofit> retrofitProvider
  ) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public com.weldetra.android.prime.mfa.rest.MFAService get() {
    // Retrofit is fetched on every get() and nothing is cached here, so each call runs the module
    // method again.
    return Preconditions.checkNotNull(module.provideMFAService(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static com.weldetra.android.prime.mfa.rest.MFAService proxyProvideMFAService(
      PrimeModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull((instance.provideMFAService(retrofit)), "Cannot return null from a non-@Nullable @Provides method");
  }

}
