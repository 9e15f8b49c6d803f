/*
 * Builds UserManager instances for Dagger. It holds eight providers, passes five of them to the
 * UserManager constructor, and assigns the remaining three through UserManager_MembersInjector
 * before returning the object. The static create method and the constructor are two equal ways to
 * get the factory.
 */
package com.weldetra.android.kaylee.model;

import android.content.Context;

import com.weldetra.android.kaylee.NurtureAccounts;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.prefs.LastSeeInsightsTimePrefs;
import com.weldetra.android.kaylee.sync.SyncManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The eight providers are fixed when the factory is built. Whether each get call yields a fresh or
 * a shared dependency depends on how those providers are scoped, not on this class.
 */
public final class UserManager_Factory implements Factory<UserManager> {
  private final Provider<Context> contextProvider;

  private final Provider<SyncManager> syncManagerProvider;

  private final Provider<NurtureAccounts> nurtureAccountsProvider;

  private final Provider<DbModel> dbModelProvider;

  private final Provider<DailyPollManager> dailyPollManagerProvider;

  private final Provider<ArticleManager> articleManagerProvider;

  private final Provider<GlowPagesCardCache> glowPagesCardCacheProvider;

  private final Provider<LastSeeInsightsTimePrefs> lastSeeInsightsTimePrefsProvider;

  public UserManager_Factory(Provider<Context> contextProvider,
      Provider<SyncManager> syncManagerProvider, Provider<NurtureAccounts> nurtureAccountsProvider,
      Provider<DbModel> dbModelProvider, Provider<DailyPollManager> dailyPollManagerProvider,
      Provider<ArticleManager> articleManagerProvider,
      Provider<GlowPagesCardCache> glowPagesCardCacheProvider,
      Provider<LastSeeInsightsTimePrefs> lastSeeInsightsTimePrefsProvider) {
    this.contextProvider = contextProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.nurtureAccountsProvider = nurtureAccountsProvider;
    this.dbModelProvider = dbModelProvider;
    this.dailyPollManagerProvider = dailyPollManagerProvider;
    this.articleManagerProvider = articleManagerProvider;
    this.glowPagesCardCacheProvider = glowPagesCardCacheProvider;
    this.lastSeeInsightsTimePrefsProvider = lastSeeInsightsTimePrefsProvider;
  }

  /**
   * Each call builds a new UserManager and calls get on all eight providers.
   */
  @Override
  public UserManager get() {
    // Constructor dependencies are resolved first. The three field dependencies are only supplied
    // after the object exists, so UserManager's constructor still sees articleManager,
    // glowPagesCardCache and lastSeeInsightsTimePrefs unset.
    UserManager instance = new UserManager(contextProvider.get(), syncManagerProvider.get(), nurtureAccountsProvider.get(), dbModelProvider.get(), dailyPollManagerProvider.get());
    UserManager_MembersInjector.injectArticleManager(instance, articleManagerProvider.get());
    UserManager_MembersInjector.injectGlowPagesCardCache(instance, glowPagesCardCacheProvider.get());
    UserManager_MembersInjector.injectLastSeeInsightsTimePrefs(instance, lastSeeInsightsTimePrefsProvider.get());
    return instance;
  }

  /**
   * Static alternative to the constructor with the same parameter order. It adds no caching, so
   * each call yields a separate factory.
   */
  public static UserManager_Factory create(Provider<Context> contextProvider,
      Provider<SyncManager> syncManagerProvider, Provider<NurtureAccounts> nurtureAccountsProvider,
      Provider<DbModel> dbModelProvider, Provider<DailyPollManager> dailyPollManagerProvider,
      Provider<ArticleManager> articleManagerProvider,
      Provider<GlowPagesCardCache> glowPagesCardCacheProvider,
      Provider<LastSeeInsightsTimePrefs> lastSeeInsightsTimePrefsProvider) {
    return new UserManager_Factory(contextProvider, syncManagerProvider, nurtureAccountsProvider, dbModelProvider, dailyPollManagerProvider, articleManagerProvider, glowPagesCardCacheProvider, lastSeeInsightsTimePrefsProvider);
  }
}
