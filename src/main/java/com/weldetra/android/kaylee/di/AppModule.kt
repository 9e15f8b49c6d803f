package com.weldetra.android.kaylee.di

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Every factory receives an instance of this class and logs its hashCode().
 */
@StabilityInferred(parameters = 0)
public class AppModule {
  public companion object
}
