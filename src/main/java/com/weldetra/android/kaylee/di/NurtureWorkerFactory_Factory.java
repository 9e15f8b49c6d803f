/*
 * Supplies a NurtureWorkerFactory built from the worker subcomponent builder.
 */
package com.weldetra.android.kaylee.di;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NurtureWorkerFactory_Factory
    implements Factory {
  public final Provider<WorkerSubComponent.Builder>
      workerSubComponentBuilderProvider;

  public NurtureWorkerFactory_Factory(
      Provider<WorkerSubComponent.Builder> workerSubComponentBuilderProvider) {
    this.workerSubComponentBuilderProvider = workerSubComponentBuilderProvider;
  }

  @Override
  public final Object get() {
    // Fetches the subcomponent builder on each call, so each NurtureWorkerFactory gets whatever
    // builder the provider hands out then.
    return new NurtureWorkerFactory(workerSubComponentBuilderProvider.get());
  }
}
