/*
 * Fills the dependency fields of a GlobalEventsListenerUtil from five providers and then starts
 * it. create or the constructor stores the providers. injectMembers pulls one value from each
 * provider into the instance before calling its init, so init sees every field already set.
 */
package com.weldetra.android.kaylee.utils;

import android.content.Context;

import com.weldetra.android.kaylee.api.base.ServerErrorHandler;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.trion.widget.HomeAdsCache;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class GlobalEventsListenerUtil_MembersInjector implements MembersInjector<GlobalEventsListenerUtil> {
  private final Provider<AccountMissingHandler> accountMissingHandlerProvider;
  private final Provider<ServerErrorHandler> serverErrorHandlerProvider;
  private final Provider<Context> contextProvider;
  private final Provider<DbModel> dbModelProvider;
  private final Provider<HomeAdsCache> homeAdsCacheProvider;

  public GlobalEventsListenerUtil_MembersInjector(Provider<AccountMissingHandler> accountMissingHandlerProvider, Provider<ServerErrorHandler> serverErrorHandlerProvider, Provider<Context> contextProvider, Provider<DbModel> dbModelProvider, Provider<HomeAdsCache> homeAdsCacheProvider) {  
    // These checks run only when assertions are enabled; otherwise a null provider fails later
    // inside injectMembers.
    assert accountMissingHandlerProvider != null;
    this.accountMissingHandlerProvider = accountMissingHandlerProvider;
    assert serverErrorHandlerProvider != null;
    this.serverErrorHandlerProvider = serverErrorHandlerProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert dbModelProvider != null;
    this.dbModelProvider = dbModelProvider;
    assert homeAdsCacheProvider != null;
    this.homeAdsCacheProvider = homeAdsCacheProvider;
  }

  public static MembersInjector<GlobalEventsListenerUtil> create(Provider<AccountMissingHandler> accountMissingHandlerProvider, Provider<ServerErrorHandler> serverErrorHandlerProvider, Provider<Context> contextProvider, Provider<DbModel> dbModelProvider, Provider<HomeAdsCache> homeAdsCacheProvider) {  
      return new GlobalEventsListenerUtil_MembersInjector(accountMissingHandlerProvider, serverErrorHandlerProvider, contextProvider, dbModelProvider, homeAdsCacheProvider);
  }

  @Override
  public void injectMembers(GlobalEventsListenerUtil instance) {
    // A null target fails at once with an explicit message rather than at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.accountMissingHandler = accountMissingHandlerProvider.get();
    instance.serverErrorHandler = serverErrorHandlerProvider.get();
    instance.context = contextProvider.get();
    // Stores a lazy wrapper instead of a value: DbModel is fetched from its provider on the first
    // get, and the same object is reused after that.
    instance.dbModel = DoubleCheck.lazy(dbModelProvider);
    instance.homeAdsCache = homeAdsCacheProvider.get();
    // Kept last so that init runs with every field populated. It receives a separate get from the
    // context provider, not the stored field.
    instance.init(contextProvider.get());
  }

}
