package com.weldetra.android.kaylee

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * Keep this delegate top-level so only one DataStore exists for the "app-open" file. A second
 * instance on the same file throws.
 */
val Context.appOpenStore: DataStore<Preferences> by preferencesDataStore("app-open")

val premiumAccessKeyName = "hasPremiumAccess"
const val landingRoute = "/nurture/landing"
