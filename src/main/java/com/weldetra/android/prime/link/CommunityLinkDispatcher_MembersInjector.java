/*
 * Dagger members injector that sets a CommunityLinkDispatcher's userInfo field from a Provider of
 * UserInfo. It wraps the provider with DoubleCheck.lazy, so the UserInfo is fetched on first use
 * and then reused for that instance.
 */
package com.weldetra.android.prime.link;

import com.weldetra.android.prime.user.UserInfo;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class CommunityLinkDispatcher_MembersInjector implements MembersInjector<CommunityLinkDispatcher> {
  private final Provider<UserInfo> userInfoProvider;
  public CommunityLinkDispatcher_MembersInjector(Provider<UserInfo> userInfoProvider) {  
    assert userInfoProvider != null;
    this.userInfoProvider = userInfoProvider;
  }

  public static MembersInjector<CommunityLinkDispatcher> create(Provider<UserInfo> userInfoProvider) {  
      return new CommunityLinkDispatcher_MembersInjector(userInfoProvider);
  }

  @Override
  public void injectMembers(CommunityLinkDispatcher instance) {
    // A null instance is rejected at once with a descriptive NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // userInfo is set from userInfoProvider passed through DoubleCheck.lazy, not from a direct get()
    // as in the other injectors.
    instance.userInfo = DoubleCheck.lazy(userInfoProvider);
  }
}
