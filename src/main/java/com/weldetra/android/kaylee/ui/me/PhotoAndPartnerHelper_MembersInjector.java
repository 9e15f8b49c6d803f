/*
 * Fills PhotoAndPartnerHelper's package-private userManager field from a provider when
 * injectMembers is called, rejecting a null target.
 */
package com.weldetra.android.kaylee.ui.me;

import com.weldetra.android.kaylee.model.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhotoAndPartnerHelper_MembersInjector implements MembersInjector<PhotoAndPartnerHelper> {
  private final Provider<UserManager> userManagerProvider;

  public PhotoAndPartnerHelper_MembersInjector(Provider<UserManager> userManagerProvider) {  
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<PhotoAndPartnerHelper> create(Provider<UserManager> userManagerProvider) {    return new PhotoAndPartnerHelper_MembersInjector(userManagerProvider);
  }

  @Override
  public void injectMembers(PhotoAndPartnerHelper instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() again, so whether helpers share one UserManager depends on how
    // the provider is bound.
    instance.userManager = userManagerProvider.get();
  }
}
