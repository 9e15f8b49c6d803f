/*
 * Fills the injected state of StickerReplyActivity from two providers. The account handler is set
 * through PrimeBaseActivity_MembersInjector, so the base class fills its own field, and
 * groupService is then read once from its provider.
 */
package com.weldetra.android.prime.community.ui;

import com.weldetra.android.prime.base.PrimeBaseActivity_MembersInjector;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.user.AccountMissingHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StickerReplyActivity_MembersInjector
    implements MembersInjector<StickerReplyActivity> {
  private final Provider<AccountMissingHandler> accountMissingHandlerProvider;
  private final Provider<GroupService> groupServiceProvider;

  public StickerReplyActivity_MembersInjector(
      Provider<AccountMissingHandler> accountMissingHandlerProvider,
      Provider<GroupService> groupServiceProvider) {
    // Checked only when assertions are enabled.
    assert accountMissingHandlerProvider != null;
    this.accountMissingHandlerProvider = accountMissingHandlerProvider;
    assert groupServiceProvider != null;
    this.groupServiceProvider = groupServiceProvider;
  }

  public static MembersInjector<StickerReplyActivity> create(
      Provider<AccountMissingHandler> accountMissingHandlerProvider,
      Provider<GroupService> groupServiceProvider) {
    return new StickerReplyActivity_MembersInjector(
        accountMissingHandlerProvider, groupServiceProvider);
  }

  @Override
  public void injectMembers(StickerReplyActivity instance) {
    if (instance == null) {
      // A null target fails fast before any field is touched.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base activity's field is filled first, then the subclass's own field.
    PrimeBaseActivity_MembersInjector.injectAccountMissingHandler(
        instance, accountMissingHandlerProvider);
    instance.groupService = groupServiceProvider.get();
  }
}
