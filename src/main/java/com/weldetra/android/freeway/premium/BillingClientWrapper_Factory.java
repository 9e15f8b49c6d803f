/*
 * Dagger factory that builds a BillingClientWrapper from the application supplied by the app
 * module's application factory. It keeps no instance, so each get() call constructs a new wrapper.
 */
package com.weldetra.android.freeway.premium;

import android.app.Application;

import com.weldetra.android.kaylee.di.AppModule_ApplicationFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BillingClientWrapper_Factory implements Factory<BillingClientWrapper> {
  public final Provider<Application> applicationProvider;

  public BillingClientWrapper_Factory(AppModule_ApplicationFactory applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BillingClientWrapper get() {
    return new BillingClientWrapper(applicationProvider.get());
  }
}
