/*
 * Dagger factory for PushJob. It stores providers for the context, the worker parameters, the
 * Pusher and NurtureAccounts. Each get() call pulls one value from every provider and constructs a
 * new PushJob, so whether those objects are shared is left to the providers.
 */
package com.weldetra.android.kaylee.job;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.weldetra.android.kaylee.NurtureAccounts;
import com.weldetra.android.kaylee.di.FreewayModule_ProvideApplicationContextFactory;
import com.weldetra.android.kaylee.sync.Pusher;
import com.weldetra.android.kaylee.sync.Pusher_Factory;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class PushJob_Factory implements Factory {
  public final Provider<Context> contextProvider;
  public final Provider<WorkerParameters> workerParametersProvider;
  public final Provider<Pusher> pusherProvider;
  public final Provider<NurtureAccounts> nurtureAccountsProvider;

  /**
   * Arguments are typed as the concrete factories the graph passes in, and the fields widen them
   * to Provider; the order matches PushJob's constructor.
   */
  public PushJob_Factory(FreewayModule_ProvideApplicationContextFactory contextProvider,
      InstanceFactory workerParametersProvider, Pusher_Factory pusherProvider,
      Provider nurtureAccountsProvider) {
    this.contextProvider = contextProvider;
    this.workerParametersProvider = workerParametersProvider;
    this.pusherProvider = pusherProvider;
    this.nurtureAccountsProvider = nurtureAccountsProvider;
  }

  @Override
  public final Object get() {
    return new PushJob(
        contextProvider.get(),
        workerParametersProvider.get(),
        pusherProvider.get(),
        nurtureAccountsProvider.get());
  }
}
