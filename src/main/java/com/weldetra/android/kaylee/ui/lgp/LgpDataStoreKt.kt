/*
 * Declares a Context extension that opens the Preferences DataStore named "lgp", which
 * LgpDataStore reads and edits.
 */
@file:JvmName("LgpDataStoreKt")

package com.weldetra.android.kaylee.ui.lgp

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "lgp")
