/*
 * Produces DebugMethods instances: get() calls the no-argument constructor, which registers the
 * object on Train, and then lets the members injector fill its fields, so every call returns a
 * new, fully injected object.
 */
package com.weldetra.android.kaylee.ui.debug;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class DebugMethods_Factory implements Factory<DebugMethods> {
  private final MembersInjector<DebugMethods> membersInjector;

  public DebugMethods_Factory(MembersInjector<DebugMethods> membersInjector) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public DebugMethods get() {  
    DebugMethods instance = new DebugMethods();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<DebugMethods> create(MembersInjector<DebugMethods> membersInjector) {  
      return new DebugMethods_Factory(membersInjector);
  }
}
