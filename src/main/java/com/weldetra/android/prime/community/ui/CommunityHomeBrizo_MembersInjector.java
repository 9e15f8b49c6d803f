/*
 * Injects six dependencies into a CommunityHomeBrizo. Chat client, chat service, group service and
 * pack manager are fetched immediately. User info and the account-missing handler are stored as
 * Lazy values that resolve on first use. The providers are handed in once through create or the
 * constructor and reused for every injectMembers call, so one injector can fill many instances.
 */
package com.weldetra.android.prime.community.ui;

import com.weldetra.android.blurr.chat.client.ChatClient;
import com.weldetra.android.blurr.chat.rest.ChatService;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.sticker.PackManager;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class CommunityHomeBrizo_MembersInjector implements MembersInjector<CommunityHomeBrizo> {
  private final Provider<ChatClient> chatClientProvider;

  private final Provider<ChatService> chatServiceProvider;

  private final Provider<UserInfo> userInfoProvider;

  private final Provider<AccountMissingHandler> accountMissingHandlerProvider;

  private final Provider<GroupService> groupServiceProvider;

  private final Provider<PackManager> packManagerProvider;

  public CommunityHomeBrizo_MembersInjector(Provider<ChatClient> chatClientProvider, Provider<ChatService> chatServiceProvider, Provider<UserInfo> userInfoProvider, Provider<AccountMissingHandler> accountMissingHandlerProvider, Provider<GroupService> groupServiceProvider, Provider<PackManager> packManagerProvider) {  
    // Each assert only runs with assertions enabled. With them off, a null provider is stored and
    // only fails when injectMembers calls it.
    assert chatClientProvider != null;
    this.chatClientProvider = chatClientProvider;
    assert chatServiceProvider != null;
    this.chatServiceProvider = chatServiceProvider;
    assert userInfoProvider != null;
    this.userInfoProvider = userInfoProvider;
    assert accountMissingHandlerProvider != null;
    this.accountMissingHandlerProvider = accountMissingHandlerProvider;
    assert groupServiceProvider != null;
    this.groupServiceProvider = groupServiceProvider;
    assert packManagerProvider != null;
    this.packManagerProvider = packManagerProvider;
  }

  public static MembersInjector<CommunityHomeBrizo> create(Provider<ChatClient> chatClientProvider, Provider<ChatService> chatServiceProvider, Provider<UserInfo> userInfoProvider, Provider<AccountMissingHandler> accountMissingHandlerProvider, Provider<GroupService> groupServiceProvider, Provider<PackManager> packManagerProvider) {  
    return new CommunityHomeBrizo_MembersInjector(chatClientProvider, chatServiceProvider, userInfoProvider, accountMissingHandlerProvider, groupServiceProvider, packManagerProvider);
  }

  @Override
  public void injectMembers(CommunityHomeBrizo instance) {  
    // Rejects a null target before any provider is called, so no field is half-set on a bad call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Eager fields: each get() runs now, in this order. A provider that throws stops injection
    // before the later fields are assigned.
    instance.chatClient = chatClientProvider.get();
    instance.chatService = chatServiceProvider.get();
    // DoubleCheck.lazy calls the provider at most once, on the first get(), and returns the cached
    // value afterwards. The target can therefore defer building these two until it needs them.
    instance.userInfoLazy = DoubleCheck.lazy(userInfoProvider);
    instance.accountMissingHandlerLazy = DoubleCheck.lazy(accountMissingHandlerProvider);
    instance.groupService = groupServiceProvider.get();
    instance.packManager = packManagerProvider.get();
  }
}
