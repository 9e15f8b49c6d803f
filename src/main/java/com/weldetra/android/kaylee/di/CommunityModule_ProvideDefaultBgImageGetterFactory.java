/*
 * Supplies UserProfileActivity.DefaultBackgroundImageGetter by calling
 * CommunityModule.defaultBackgroundImageGetter() on each get(); no value is kept between calls.
 */
package com.weldetra.android.kaylee.di;

import com.weldetra.android.prime.community.ui.profile.UserProfileActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link Factory} generated from CommunityModule.
 */
public final class CommunityModule_ProvideDefaultBgImageGetterFactory
    implements Factory<UserProfileActivity.DefaultBackgroundImageGetter> {
  private final CommunityModule module;

  public CommunityModule_ProvideDefaultBgImageGetterFactory(CommunityModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public UserProfileActivity.DefaultBackgroundImageGetter get() {
    // A null result throws NullPointerException with this message instead of reaching the class
    // being injected, so the module method has to return an object.
    return Preconditions.checkNotNull(
        module.defaultBackgroundImageGetter(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserProfileActivity.DefaultBackgroundImageGetter> create(CommunityModule module) {
    return new CommunityModule_ProvideDefaultBgImageGetterFactory(module);
  }
}
