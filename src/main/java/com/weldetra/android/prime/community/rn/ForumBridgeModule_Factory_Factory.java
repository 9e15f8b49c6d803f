/*
 * A Dagger factory that builds a ForumBridgeModule.Factory from seven providers. Four of the
 * dependencies are resolved as soon as get() is called. The other three are passed on as Lazy
 * wrappers, so they are only resolved when the bridge factory first uses them.
 */
package com.weldetra.android.prime.community.rn;

import com.weldetra.android.chat.ChatManager;
import com.weldetra.android.freeway.di.IAppInfo;
import com.weldetra.android.prime.community.di.BuildInfo;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.trion.file.PhotoStore;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The providers are kept as fields, so every get() call asks them again rather than reusing
 * earlier values.
 */
public final class ForumBridgeModule_Factory_Factory implements Factory<ForumBridgeModule.Factory> {
  public final Provider<IAppInfo> appInfoProvider;

  public final Provider<BuildInfo> buildInfoProvider;

  public final Provider<GroupService> groupServiceProvider;

  public final Provider<UserInfo> userInfoProvider;

  public final Provider<AccountMissingHandler> accountMissingHandlerProvider;

  public final Provider<PhotoStore> photoStoreProvider;

  public final Provider<ChatManager> chatManagerProvider;

  public ForumBridgeModule_Factory_Factory(Provider<IAppInfo> appInfoProvider,
      Provider<BuildInfo> buildInfoProvider, Provider<GroupService> groupServiceProvider,
      Provider<UserInfo> userInfoProvider,
      Provider<AccountMissingHandler> accountMissingHandlerProvider,
      Provider<PhotoStore> photoStoreProvider, Provider<ChatManager> chatManagerProvider) {

    this.appInfoProvider = appInfoProvider;
    this.buildInfoProvider = buildInfoProvider;
    this.groupServiceProvider = groupServiceProvider;
    this.userInfoProvider = userInfoProvider;
    this.accountMissingHandlerProvider = accountMissingHandlerProvider;
    this.photoStoreProvider = photoStoreProvider;
    this.chatManagerProvider = chatManagerProvider;
  }

  @Override
  public ForumBridgeModule.Factory get() {
    // appInfo, buildInfo, groupService and chatManager are fetched on each get(). userInfo,
    // accountMissingHandler and photoStore go through DoubleCheck.lazy, which resolves a provider
    // on the first Lazy.get() and caches that value for the Lazy. Each get() call returns a new
    // Factory with its own Lazy instances.
    return new ForumBridgeModule.Factory(appInfoProvider.get(), buildInfoProvider.get(),
        groupServiceProvider.get(),
        DoubleCheck.lazy(userInfoProvider), DoubleCheck.lazy(accountMissingHandlerProvider),
        DoubleCheck.lazy(photoStoreProvider), chatManagerProvider.get());
  }
}
