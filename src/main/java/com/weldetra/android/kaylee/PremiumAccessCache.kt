/*
 * Boolean cache over the given data store and key whose fetched value is the user plan manager's
 * uncached premium-user check.
 */
package com.weldetra.android.kaylee

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.weldetra.android.swerve.Swerve

class PremiumAccessCache(
    dataStore: DataStore<Preferences>,
    preferenceKeyName: String
) : BooleanCache(dataStore, preferenceKeyName) {

    override suspend fun fetchValue(): Boolean? = Swerve.requireUserPlanManager().isPremiumUserNoCache()
}
