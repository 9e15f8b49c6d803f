/*
 * Declares a Dagger module whose nested MeditationInfo holds the meditation total, last date
 * string and streak.
 */
package com.weldetra.android.kaylee.di

import com.weldetra.android.trion.data.UnStripable
import dagger.Module

@Module
class PrimaModule {
  class MeditationInfo: UnStripable() {
    var meditationTotalTime: Long = 0
    var meditationDate: String? = null
    var streak: Int = 0
  }
}
