/*
 * Declares the Dagger Android subcomponent that injects members into a GDPRActivity, built through
 * its nested factory.
 */
package com.weldetra.android.prima.di;

import com.weldetra.android.prima.gdpr.GDPRActivity;

import dagger.android.AndroidInjector;

public interface PrimaBinding_InjectGDPRActivity$GDPRActivitySubcomponent extends AndroidInjector<GDPRActivity> {
  public static interface Factory extends AndroidInjector.Factory<GDPRActivity> {
  }
}
