/*
 * Dagger factory that builds a LoggingJob worker. It holds providers for the application context,
 * the WorkManager parameters and the LoggerManager. Each get() call asks every provider for a
 * value and passes the values to a new LoggingJob in that order.
 */
package com.weldetra.android.kaylee.job;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.weldetra.android.kaylee.di.FreewayModule_ProvideApplicationContextFactory;
import com.weldetra.android.kaylee.log.LoggerManager;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class LoggingJob_Factory implements Factory {
  public final Provider<Context> contextProvider;
  public final Provider<WorkerParameters> workerParametersProvider;
  public final Provider<LoggerManager> loggerManagerProvider;

  /**
   * The context and parameters arrive as concrete factory types but are stored as plain Providers,
   * in the order of LoggingJob's constructor.
   */
  public LoggingJob_Factory(FreewayModule_ProvideApplicationContextFactory contextProvider,
      InstanceFactory workerParametersProvider,
      Provider loggerManagerProvider) {
    this.contextProvider = contextProvider;
    this.workerParametersProvider = workerParametersProvider;
    this.loggerManagerProvider = loggerManagerProvider;
  }

  @Override
  public final Object get() {
    return new LoggingJob(
        contextProvider.get(),
        workerParametersProvider.get(),
        loggerManagerProvider.get());
  }
}
