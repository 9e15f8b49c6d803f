/*
 * Fills the three @Inject fields of a SubReplyAdapter from providers held since construction;
 * create is a static shortcut for the constructor.
 */
package com.weldetra.android.prime.community.adapter;

import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.sticker.PackManager;
import com.weldetra.android.prime.user.UserInfo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubReplyAdapter_MembersInjector implements MembersInjector<SubReplyAdapter> {
  private final Provider<UserInfo> userInfoProvider;

  private final Provider<GroupService> groupServiceProvider;

  private final Provider<PackManager> packManagerProvider;

  public SubReplyAdapter_MembersInjector(
      Provider<UserInfo> userInfoProvider,
      Provider<GroupService> groupServiceProvider,
      Provider<PackManager> packManagerProvider) {
    // Java assert checks run only when assertions are enabled, so without them a null provider
    // fails later, at injectMembers.
    assert userInfoProvider != null;
    this.userInfoProvider = userInfoProvider;
    assert groupServiceProvider != null;
    this.groupServiceProvider = groupServiceProvider;
    assert packManagerProvider != null;
    this.packManagerProvider = packManagerProvider;
  }

  public static MembersInjector<SubReplyAdapter> create(
      Provider<UserInfo> userInfoProvider,
      Provider<GroupService> groupServiceProvider,
      Provider<PackManager> packManagerProvider) {
    return new SubReplyAdapter_MembersInjector(
        userInfoProvider, groupServiceProvider, packManagerProvider);
  }

  @Override
  public void injectMembers(SubReplyAdapter instance) {
    // A null adapter is refused with NullPointerException before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks every provider anew through get(), so whether adapters share instances
    // depends on how the providers scope them.
    instance.userInfo = userInfoProvider.get();
    instance.groupService = groupServiceProvider.get();
    instance.packManager = packManagerProvider.get();
  }
}
