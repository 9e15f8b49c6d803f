/*
 * Fills BookmarkTopicActivity's injected userInfo field from a Provider that is handed in once
 * through create or the constructor.
 */
package com.weldetra.android.prime.community.ui;

import com.weldetra.android.prime.user.UserInfo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookmarkTopicActivity_MembersInjector implements MembersInjector<BookmarkTopicActivity> {
  private final Provider<UserInfo> userInfoProvider;

  public BookmarkTopicActivity_MembersInjector(Provider<UserInfo> userInfoProvider) {  
    // The assert only runs when assertions are enabled. Without them, a null provider is stored
    // and fails later inside injectMembers.
    assert userInfoProvider != null;
    this.userInfoProvider = userInfoProvider;
  }

  public static MembersInjector<BookmarkTopicActivity> create(Provider<UserInfo> userInfoProvider) {  
    return new BookmarkTopicActivity_MembersInjector(userInfoProvider);
  }

  @Override
  public void injectMembers(BookmarkTopicActivity instance) {  
    // Rejects a null target before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called again on every injection, so each activity instance is filled on its own.
    instance.userInfo = userInfoProvider.get();
  }
}
