/*
 * Narrows a parsed compound symptom to the keys DdConfMgr configures for one data key, removing
 * the rest in place and returning that same object.
 */
package com.weldetra.android.kaylee.model

import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr

class CompoundSymptomKt {
    companion object {
        // Parses the symptom and drops every key not configured for the given data key.
        fun parseCompoundSymptom(
            dataKey: DdConfMgr.DataKey?,
            json: String?
        ): DailyData.CompoundSymptom? {
            val symptoms = DailyData.CompoundSymptom.fromJson(json)
            if (symptoms == null) return symptoms

            // A data key with no configured list yields an empty set, so all symptoms go; parsed a
            // and b against configured a keeps only a.
            val exposedSymptoms = DdConfMgr.symptomsByKey[dataKey]?.map { it.stringKey }?.toSet() ?: setOf()

            (symptoms.symptoms.keys - exposedSymptoms).forEach {
                // The loop walks the new set made by the subtraction, not the map's live keys.
                symptoms.symptoms.remove(it)
            }

            return symptoms
        }
    }
}
