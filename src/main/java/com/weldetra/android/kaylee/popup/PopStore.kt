/*
 * Persists an app-open counter and the open count at the last popup in a Preferences DataStore,
 * blocking the caller on each read and write. appOpenTimes bumps the stored count once per
 * instance, on first access; lastPopAppOpenTimes is loaded at construction.
 */
package com.weldetra.android.kaylee.popup

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

class PopStore(applicationContext: Context) {
  private suspend fun readAppOpenTimes(): Int {
    val preferences = context.popStore.data.first()
    return preferences[intPreferencesKey(appOpenTimesKey)] ?: 0
  }

  private suspend fun readAppOpenTimesLastPop(): Int {
    val preferences = context.popStore.data.first()
    return preferences[intPreferencesKey(lastPopAppOpenTimesKey)] ?: 0
  }

  // Counts this app open: on first access the stored count is incremented and saved
  val appOpenTimes: Int by lazy {
    runBlocking {
      // A missing key reads as 0, so a first open stores 1; a stored 4 becomes 5.
      val newAppOpenTimes = readAppOpenTimes() + 1
      context.popStore.edit { prefs ->
        prefs[intPreferencesKey(appOpenTimesKey)] = newAppOpenTimes
      }
      return@runBlocking newAppOpenTimes
    }
  }

  private val context = applicationContext
  val appOpenTimesKey = "keyAppOpenTimes"
  val lastPopAppOpenTimesKey = "keyLastPopAppOpenTimes"

  /**
   * Initialized after context is assigned, since property initializers run in declaration order.
   */
  var lastPopAppOpenTimes: Int = runBlocking { readAppOpenTimesLastPop() }
    set(times) {
      field = times
      val appOpenTimes = this.appOpenTimes
      runBlocking {
        context.popStore.edit { prefs ->
          prefs[intPreferencesKey(lastPopAppOpenTimesKey)] = appOpenTimes
        }
      }
    }
}
