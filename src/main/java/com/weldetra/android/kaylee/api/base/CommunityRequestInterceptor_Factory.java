/*
 * Creates CommunityRequestInterceptor instances: each get() builds a new one with a Context from
 * the provider, then has the members injector fill its fields. Nothing is cached, so every call
 * yields a separate interceptor.
 */
package com.weldetra.android.kaylee.api.base;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CommunityRequestInterceptor_Factory implements Factory<CommunityRequestInterceptor> {
  private final MembersInjector<CommunityRequestInterceptor> membersInjector;

  private final Provider<Context> contextProvider;

  public CommunityRequestInterceptor_Factory(MembersInjector<CommunityRequestInterceptor> membersInjector, Provider<Context> contextProvider) {  
    // Java asserts run only when enabled. Without them, a null argument is stored and fails later
    // inside get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public CommunityRequestInterceptor get() {  
    CommunityRequestInterceptor instance = new CommunityRequestInterceptor(contextProvider.get());
    // Required before the interceptor is used, since intercept dereferences accounts and
    // userManager on every request.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<CommunityRequestInterceptor> create(MembersInjector<CommunityRequestInterceptor> membersInjector, Provider<Context> contextProvider) {  
      return new CommunityRequestInterceptor_Factory(membersInjector, contextProvider);
  }
}
