/*
 * Builds a BryoRequestInterceptor in two steps: it constructs one with a Context from the
 * provider, then has the members injector fill its fields. get() returns a new instance on every
 * call and caches nothing.
 */
package com.weldetra.android.kaylee.api.base;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class BryoRequestInterceptor_Factory implements Factory<BryoRequestInterceptor> {
  private final MembersInjector<BryoRequestInterceptor> membersInjector;

  private final Provider<Context> contextProvider;

  public BryoRequestInterceptor_Factory(MembersInjector<BryoRequestInterceptor> membersInjector, Provider<Context> contextProvider) {  
    // Java asserts run only when enabled, so a null provider may otherwise pass silently and fail
    // later in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public BryoRequestInterceptor get() {  
    BryoRequestInterceptor instance = new BryoRequestInterceptor(contextProvider.get());
    // Must follow construction, since accounts and userManager are fields, not constructor
    // arguments. Skipping it makes intercept fail on the first request.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<BryoRequestInterceptor> create(MembersInjector<BryoRequestInterceptor> membersInjector, Provider<Context> contextProvider) {  
      return new BryoRequestInterceptor_Factory(membersInjector, contextProvider);
  }
}
