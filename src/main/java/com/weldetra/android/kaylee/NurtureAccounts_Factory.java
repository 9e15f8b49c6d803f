/*
 * Dagger factory that builds a new NurtureAccounts on each get() call, passing it the Context the
 * injected provider currently returns.
 */
package com.weldetra.android.kaylee;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NurtureAccounts_Factory implements Factory<NurtureAccounts> {

    public final Provider<Context> contextProvider;

    public NurtureAccounts_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final NurtureAccounts get() {
        return new NurtureAccounts(contextProvider.get());
    }

}
