/*
 * Looks up the shared SwerveComponent from the application context, which must implement
 * SwerveComponentProvider.
 */
package com.weldetra.android.swerve.di;

import android.content.Context;

import com.google.common.base.Preconditions;

public class SwerveComponentGetter {
  public static SwerveComponent getComponent(Context context) {
    Preconditions.checkNotNull(context);

    Context applicationContext = context.getApplicationContext();
    // Throws IllegalStateException when the application class doesn't provide a component.
    Preconditions.checkState(applicationContext instanceof SwerveComponentProvider);
    return ((SwerveComponentProvider) applicationContext).getSwerveComponent();
  }

}
