/*
 * Fills the userInfo and accountMissingHandler fields of a SearchedCommentItemViewHolder from two
 * javax.inject providers. The create factory and the constructor both just store the providers,
 * and injectMembers reads them each time it runs.
 */
package com.weldetra.android.prime.community.ui.search;

import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchedCommentItemViewHolder_MembersInjector implements
    MembersInjector<SearchedCommentItemViewHolder> {
  private final Provider<UserInfo> userInfoProvider;
  private final Provider<AccountMissingHandler> accountMissingHandlerProvider;

  public SearchedCommentItemViewHolder_MembersInjector(Provider<UserInfo> userInfoProvider,
      Provider<AccountMissingHandler> accountMissingHandlerProvider) {  
    // These null checks run only when Java assertions are enabled; otherwise a null provider is
    // stored as it is.
    assert userInfoProvider != null;
    this.userInfoProvider = userInfoProvider;  
    assert accountMissingHandlerProvider != null;
    this.accountMissingHandlerProvider = accountMissingHandlerProvider;
  }

  public static MembersInjector<SearchedCommentItemViewHolder> create(
      Provider<UserInfo> userInfoProvider,
      Provider<AccountMissingHandler> accountMissingHandlerProvider) { 
    return new SearchedCommentItemViewHolder_MembersInjector(
        userInfoProvider, accountMissingHandlerProvider);
  }

  @Override
  public void injectMembers(SearchedCommentItemViewHolder instance) {
    // A null holder fails fast. Otherwise get() is called on each provider for every injection,
    // and the result goes straight into the package-private fields.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    instance.userInfo = userInfoProvider.get();  
    instance.accountMissingHandler = accountMissingHandlerProvider.get();
  }
}
