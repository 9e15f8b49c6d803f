/*
 * Dagger factory for RegistrationJob. It stores providers for the context, the worker parameters,
 * NurtureAccounts and UserApiInternal. Each get() call pulls one value from every provider and
 * constructs a new RegistrationJob with them, so whether those objects are shared is left to the
 * providers.
 */
package com.weldetra.android.kaylee.job;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.weldetra.android.kaylee.NurtureAccounts;
import com.weldetra.android.kaylee.api.user.UserApiInternal;
import com.weldetra.android.kaylee.di.FreewayModule_ProvideApplicationContextFactory;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class RegistrationJob_Factory implements Factory {
  public final Provider<Context> contextProvider;
  public final Provider<WorkerParameters> workerParametersProvider;
  public final Provider<NurtureAccounts> nurtureAccountsProvider;
  public final Provider<UserApiInternal> userApiInternalProvider;

  /**
   * The context and parameters come in as concrete factory types while the other two are raw
   * Providers; all four are stored as Providers in RegistrationJob's constructor order.
   */
  public RegistrationJob_Factory(FreewayModule_ProvideApplicationContextFactory contextProvider,
      InstanceFactory workerParametersProvider,
      Provider nurtureAccountsProvider,
      Provider userApiInternalProvider) {
    this.contextProvider = contextProvider;
    this.workerParametersProvider = workerParametersProvider;
    this.nurtureAccountsProvider = nurtureAccountsProvider;
    this.userApiInternalProvider = userApiInternalProvider;
  }

  @Override
  public final Object get() {
    return new RegistrationJob(
        contextProvider.get(),
        workerParametersProvider.get(),
        nurtureAccountsProvider.get(),
        userApiInternalProvider.get());
  }
}
