/*
 * Fills DebugFragment's debugMethods field from the supplied provider each time injectMembers
 * runs, and rejects a null fragment up front with a NullPointerException.
 */
package com.weldetra.android.kaylee.ui.debug;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DebugFragment_MembersInjector implements MembersInjector<DebugFragment> {
  private final Provider<DebugMethods> debugMethodsProvider;

  public DebugFragment_MembersInjector(Provider<DebugMethods> debugMethodsProvider) {  
    assert debugMethodsProvider != null;
    this.debugMethodsProvider = debugMethodsProvider;
  }

  public static MembersInjector<DebugFragment> create(Provider<DebugMethods> debugMethodsProvider) {  
      return new DebugFragment_MembersInjector(debugMethodsProvider);
  }

  @Override
  public void injectMembers(DebugFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is package-private, so this class must stay in the same package as DebugFragment.
    instance.debugMethods = debugMethodsProvider.get();
  }

}
