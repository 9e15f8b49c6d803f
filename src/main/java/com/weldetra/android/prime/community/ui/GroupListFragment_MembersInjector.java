/*
 * Fills GroupListFragment's groupService field from a Dagger provider, which is asked once per
 * injectMembers call.
 */
package com.weldetra.android.prime.community.ui;

import com.weldetra.android.prime.community.rest.GroupService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupListFragment_MembersInjector implements MembersInjector<GroupListFragment> {
  private final Provider<GroupService> groupService;

  public GroupListFragment_MembersInjector(Provider<GroupService> groupService) {  
    // The assert only runs with assertions enabled, so a null provider may otherwise surface later
    // as a NullPointerException in injectMembers.
    assert groupService != null;
    this.groupService = groupService;
  }

  public static MembersInjector<GroupListFragment> create(Provider<GroupService> groupService) {  
      return new GroupListFragment_MembersInjector(groupService);
  }

  @Override
  public void injectMembers(GroupListFragment instance) {  
    // Rejects a null fragment before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.groupService = groupService.get();
  }

}
