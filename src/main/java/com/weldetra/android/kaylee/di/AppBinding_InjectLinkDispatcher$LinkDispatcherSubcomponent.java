/*
 * Declares the Dagger Android injector for LinkDispatcher, with a nested Factory that creates it
 * per instance.
 */
package com.weldetra.android.kaylee.di;

import com.weldetra.android.kaylee.link.LinkDispatcher;

import dagger.android.AndroidInjector;

public interface AppBinding_InjectLinkDispatcher$LinkDispatcherSubcomponent extends AndroidInjector<LinkDispatcher> {
  interface Factory extends AndroidInjector.Factory<LinkDispatcher> {
  }
}
