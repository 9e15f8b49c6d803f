/*
 * Declares the Dagger Android subcomponent that injects members into an AppGalleryView, built
 * through its nested factory.
 */
package com.weldetra.android.prima.di;

import com.weldetra.android.prima.AppGalleryView;

import dagger.android.AndroidInjector;

public interface PrimaBinding_InjectAppGalleryView$AppGalleryViewSubcomponent extends AndroidInjector<AppGalleryView> {
  public static interface Factory extends AndroidInjector.Factory<AppGalleryView> {
  }
}
