/*
 * Keeps a Boolean in a Preferences DataStore under a boolean key named keyName, with encode and
 * decode as identity because the stored type and the value type are both Boolean.
 */
package com.weldetra.android.kaylee

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey

abstract class BooleanCache(val store: DataStore<Preferences>, keyName: String) : QuickCache<Boolean, Boolean>() {
    private val key = booleanPreferencesKey(keyName)
    final override fun getDataStore(): DataStore<Preferences> = store

    final override fun getPreferenceKey(): Preferences.Key<Boolean> = key

    final override fun decode(o: Boolean) = o

    final override fun encode(o: Boolean) = o
}
