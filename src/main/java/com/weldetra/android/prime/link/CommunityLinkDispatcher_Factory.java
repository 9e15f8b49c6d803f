/*
 * Dagger factory that creates a CommunityLinkDispatcher with its no-argument constructor and then
 * fills its fields through the given MembersInjector. Each get() returns a new, fully injected
 * instance.
 */
package com.weldetra.android.prime.link;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CommunityLinkDispatcher_Factory implements Factory<CommunityLinkDispatcher> {
  private final MembersInjector<CommunityLinkDispatcher> injector;
  public CommunityLinkDispatcher_Factory(MembersInjector<CommunityLinkDispatcher> injector) {  
    assert injector != null;
    this.injector = injector;
  }

  @Override
  public CommunityLinkDispatcher get() {
    CommunityLinkDispatcher instance = new CommunityLinkDispatcher();
    injector.injectMembers(instance);
    return instance;
  }

  public static Factory<CommunityLinkDispatcher> create(MembersInjector<CommunityLinkDispatcher> injector) {  
      return new CommunityLinkDispatcher_Factory(injector);
  }
}
