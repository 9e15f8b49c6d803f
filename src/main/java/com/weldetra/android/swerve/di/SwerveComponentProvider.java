/*
 * Implemented by the application class so SwerveComponentGetter can reach the component.
 */
package com.weldetra.android.swerve.di;

public interface SwerveComponentProvider {
  SwerveComponent getSwerveComponent();
}
