/*
 * Exposes a GoogleAppIndexingServiceImpl under the GoogleAppIndexingService interface. get() takes
 * an implementation from its provider, passes it through CommunityModule.googleAppIndexingService
 * and returns the module's result. Classes that ask for the interface therefore receive whatever
 * the module makes of the implementation. Each get() repeats both steps, and nothing is stored
 * here.
 */
package com.weldetra.android.kaylee.di;

import com.weldetra.android.kaylee.ui.community.GoogleAppIndexingServiceImpl;
import com.weldetra.android.prime.community.service.GoogleAppIndexingService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A {@link Factory} generated from CommunityModule.
 */
public final class CommunityModule_ProvideGoogleAppIndexingServiceFactory
    implements Factory<GoogleAppIndexingService> {
  private final CommunityModule module;
  private final Provider<GoogleAppIndexingServiceImpl> googleAppIndexingServiceImplProvider;

  public CommunityModule_ProvideGoogleAppIndexingServiceFactory(
      CommunityModule module,
      Provider<GoogleAppIndexingServiceImpl> googleAppIndexingServiceImplProvider) {
    assert module != null;
    this.module = module;
    assert googleAppIndexingServiceImplProvider != null;
    this.googleAppIndexingServiceImplProvider = googleAppIndexingServiceImplProvider;
  }

  @Override
  public GoogleAppIndexingService get() {
    // The provider is queried before the module runs, so the implementation is obtained first; a
    // null from the module becomes a NullPointerException.
    return Preconditions.checkNotNull(
        module.googleAppIndexingService(googleAppIndexingServiceImplProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GoogleAppIndexingService> create(
      CommunityModule module,
      Provider<GoogleAppIndexingServiceImpl> googleAppIndexingServiceImplProvider) {
    return new CommunityModule_ProvideGoogleAppIndexingServiceFactory(
        module, googleAppIndexingServiceImplProvider);
  }
}
