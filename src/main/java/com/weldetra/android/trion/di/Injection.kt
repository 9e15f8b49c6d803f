/*
 * Injects Dagger dependencies into any object by casting the application context to
 * HasAndroidInjector and using its injector.
 */
package com.weldetra.android.trion.di

import android.content.Context
import dagger.android.HasAndroidInjector

class Injection {
  companion object {
    fun inject(context: Context, instance: Any) {
      (context.applicationContext as HasAndroidInjector)
        .androidInjector()
        .inject(instance)
    }
  }
}
