/*
 * Dagger factory that builds a ServerErrorHandler from the provided Retrofit, which the
 * constructor stores in the shared static field, and then sets its context field.
 */
package com.weldetra.android.kaylee.api.base;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerErrorHandler_Factory implements Factory<ServerErrorHandler> {
  public final Provider<Context> contextProvider;

  public final Provider<Retrofit> retrofitProvider;

  public ServerErrorHandler_Factory(Provider<Context> contextProvider, Provider<Retrofit> retrofitProvider) {
    this.contextProvider = contextProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ServerErrorHandler get() {
    // This first result is thrown away; the context is fetched again below.
    contextProvider.get();
    ServerErrorHandler instance = new ServerErrorHandler(retrofitProvider.get());
    instance.context = contextProvider.get();
    return instance;
  }
}
