/*
 * Fills the two injected fields of GroupDiscoverFragment from Dagger providers. Each injectMembers
 * call asks both providers again, so the provider bindings decide whether the fragment gets shared
 * or new GroupService and UserInfo objects.
 */
package com.weldetra.android.prime.community.ui;

import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.user.UserInfo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupDiscoverFragment_MembersInjector implements MembersInjector<GroupDiscoverFragment> {
  private final Provider<GroupService> groupService;
  private final Provider<UserInfo> userInfo;

  public GroupDiscoverFragment_MembersInjector(Provider<GroupService> groupService, Provider<UserInfo> userInfo) {  
    // These asserts only run when the JVM has assertions enabled; otherwise a null provider is
    // accepted here and fails later inside injectMembers.
    assert groupService != null;
    this.groupService = groupService;
    assert userInfo != null;
    this.userInfo = userInfo;
  }

  public static MembersInjector<GroupDiscoverFragment> create(Provider<GroupService> groupService, Provider<UserInfo> userInfo) {  
      return new GroupDiscoverFragment_MembersInjector(groupService, userInfo);
  }

  @Override
  public void injectMembers(GroupDiscoverFragment instance) {  
    // A null fragment fails at once with a clear message instead of at the first field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.groupService = groupService.get();
    instance.userInfo = userInfo.get();
  }

}
