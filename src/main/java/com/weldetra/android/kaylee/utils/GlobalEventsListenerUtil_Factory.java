/*
 * Dagger-style factory that builds GlobalEventsListenerUtil by setting its fields directly from
 * five providers rather than through a constructor. Each get call makes a new instance and pulls
 * fresh values from the providers. The database model is the exception: it is wrapped as a lazy
 * value that resolves on first use and then keeps that result. The pregnancy status is read once,
 * at build time, from a cache made over the context, so an instance already built does not see
 * later changes to it.
 */
package com.weldetra.android.kaylee.utils;

import android.content.Context;

import com.weldetra.android.kaylee.api.base.ServerErrorHandler;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.Pregnancy;
import com.weldetra.android.kaylee.model.PregnancyCache;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.trion.widget.HomeAdsCache;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Provides instances of GlobalEventsListenerUtil.
 */
public final class GlobalEventsListenerUtil_Factory implements Factory<GlobalEventsListenerUtil> {

    public final Provider<AccountMissingHandler> accountMissingHandlerProvider;

    public final Provider<ServerErrorHandler> serverErrorHandlerProvider;

    public final Provider<Context> contextProvider;

    public final Provider<HomeAdsCache> homeAdsCacheProvider;

    public final Provider<DbModel> dbModelProvider;

    /**
     * In the parameters the database model comes before the home ads cache, the reverse of the
     * field order, and callers must pass them in this order.
     */
    public GlobalEventsListenerUtil_Factory(Provider<AccountMissingHandler> accountMissingHandlerProvider,
                                            Provider<ServerErrorHandler> serverErrorHandlerProvider,
                                            Provider<Context> contextProvider,
                                            Provider<DbModel> dbModelProvider,
                                            Provider<HomeAdsCache> homeAdsCacheProvider) {
        this.accountMissingHandlerProvider = accountMissingHandlerProvider;
        this.serverErrorHandlerProvider = serverErrorHandlerProvider;
        this.contextProvider = contextProvider;
        this.dbModelProvider = dbModelProvider;
        this.homeAdsCacheProvider = homeAdsCacheProvider;
    }

    @Override
    public final GlobalEventsListenerUtil get()  {
        GlobalEventsListenerUtil instance = new GlobalEventsListenerUtil();
        instance.accountMissingHandler = this.accountMissingHandlerProvider.get();
        instance.serverErrorHandler = this.serverErrorHandlerProvider.get();
        instance.context = this.contextProvider.get();
        // The database model is not obtained until first access; after that the same object is
        // returned.
        instance.dbModel = DoubleCheck.lazy(dbModelProvider);
        instance.homeAdsCache = this.homeAdsCacheProvider.get();
        // The context provider is asked a second time here, and a new PregnancyCache is made on
        // every get.
        instance.pregnancyStatus = Pregnancy.Status.get(
                new PregnancyCache(this.contextProvider.get()).getStatus());
        return instance;
    }
}
