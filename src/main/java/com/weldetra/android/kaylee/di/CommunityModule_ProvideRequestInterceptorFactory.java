/*
 * Publishes a CommunityRequestInterceptor as a plain OkHttp Interceptor: get() obtains the
 * concrete interceptor from its provider and returns what CommunityModule.requestInterceptor makes
 * of it. Dependents see only the Interceptor type. Each get() asks the provider again rather than
 * reusing a stored value.
 */
package com.weldetra.android.kaylee.di;

import com.weldetra.android.kaylee.api.base.CommunityRequestInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;

/**
 * A {@link Factory} generated from CommunityModule.
 */
public final class CommunityModule_ProvideRequestInterceptorFactory implements Factory<Interceptor> {
  private final CommunityModule module;
  private final Provider<CommunityRequestInterceptor> communityRequestInterceptorProvider;

  public CommunityModule_ProvideRequestInterceptorFactory(
      CommunityModule module, 
      Provider<CommunityRequestInterceptor> communityRequestInterceptorProvider) {
    assert module != null;
    this.module = module;
    assert communityRequestInterceptorProvider != null;
    this.communityRequestInterceptorProvider = communityRequestInterceptorProvider;
  }

  @Override
  public Interceptor get() {
    // A null return from the module throws NullPointerException here rather than passing a null
    // interceptor onward to the HTTP client setup.
    return Preconditions.checkNotNull(
        module.requestInterceptor(communityRequestInterceptorProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Interceptor> create(
      CommunityModule module, 
      Provider<CommunityRequestInterceptor> communityRequestInterceptorProvider) {
    return new CommunityModule_ProvideRequestInterceptorFactory(
        module, communityRequestInterceptorProvider);
  }
}
