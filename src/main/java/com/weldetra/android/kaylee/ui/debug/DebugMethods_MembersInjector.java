/*
 * Fills the six package fields of DebugMethods from providers. Each provider is stored at
 * construction and queried once per injectMembers call, so whether instances are shared across
 * calls depends on those providers. The class must stay in the DebugMethods package because the
 * fields it writes are package-private.
 */
package com.weldetra.android.kaylee.ui.debug;

import android.content.Context;

import com.weldetra.android.kaylee.api.article.ArticleApi;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.ArticleManager;
import com.weldetra.android.kaylee.sync.Puller;
import com.weldetra.android.kaylee.sync.Pusher;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DebugMethods_MembersInjector implements MembersInjector<DebugMethods> {
  private final Provider<Puller> pullerProvider;
  private final Provider<Pusher> pusherProvider;
  private final Provider<DbModel> dbModelProvider;
  private final Provider<Context> contextProvider;
  private final Provider<ArticleManager> articleManagerProvider;
  private final Provider<ArticleApi> articleApiProvider;

  public DebugMethods_MembersInjector(Provider<Puller> pullerProvider,
      Provider<Pusher> pusherProvider,
      Provider<DbModel> dbModelProvider,
      Provider<Context> contextProvider,
      Provider<ArticleManager> articleManagerProvider,
      Provider<ArticleApi> articleApiProvider) {  
    // Only asserts guard against null providers, so with assertions disabled a null provider is
    // stored and fails later inside injectMembers.
    assert pullerProvider != null;
    this.pullerProvider = pullerProvider;
    assert pusherProvider != null;
    this.pusherProvider = pusherProvider;
    assert dbModelProvider != null;
    this.dbModelProvider = dbModelProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert articleManagerProvider != null;
    this.articleManagerProvider = articleManagerProvider;
    assert articleApiProvider != null;
    this.articleApiProvider = articleApiProvider;
  }

  public static MembersInjector<DebugMethods> create(Provider<Puller> pullerProvider,
      Provider<Pusher> pusherProvider,
      Provider<DbModel> dbModelProvider,
      Provider<Context> contextProvider,
      Provider<ArticleManager> articleManagerProvider,
      Provider<ArticleApi> articleApiProvider) {  
      return new DebugMethods_MembersInjector(pullerProvider, pusherProvider, dbModelProvider, contextProvider, articleManagerProvider, articleApiProvider);
  }

  @Override
  public void injectMembers(DebugMethods instance) {  
    // Rejects a null target before touching any provider, so no provider is queried for a call
    // that cannot succeed.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in declaration order; if a provider throws, the fields after it stay null.
    instance.puller = pullerProvider.get();
    instance.pusher = pusherProvider.get();
    instance.dbModel = dbModelProvider.get();
    instance.context = contextProvider.get();
    instance.articleManager = articleManagerProvider.get();
    instance.articleApi = articleApiProvider.get();
  }

}
