/*
 * Exposes the host application's id to the Swerve module's code.
 */
package com.weldetra.android.swerve.di;

public interface BuildConfigInfo {
  String getApplicationId();
}
