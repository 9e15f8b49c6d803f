/*
 * Extends DailyData with a key resolver that swaps certain paired data keys for their counterpart,
 * and with factories that build a daily entry from notes or timer records. getDateKeyCompat
 * resolves the key against an allowed set and caches the result. dataKeyCompat returns that cached
 * key once it exists, and otherwise looks the stored dataKey name up again. So calling
 * getDateKeyCompat first changes what dataKeyCompat returns afterwards.
 */
package com.weldetra.android.kaylee.model

import android.text.TextUtils
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr
import com.weldetra.android.trion.data.SimpleDate
import com.google.gson.Gson

class DailyDataCompat : DailyData() {

    /**
     * Set only by getDateKeyCompat; once set, dataKeyCompat ignores later changes to dataKey.
     */
    private var lastResolvedDataKey: DdConfMgr.DataKey? = null

    val dataKeyCompat: DdConfMgr.DataKey
        get() = lastResolvedDataKey ?: DdConfMgr.findDataKeyByName(dataKey)

    /**
     * Maps GI to GI_T2, GI_T2 to GI, EMOTION to EMOTION_MISCARRIAGE and EMOTION_MISCARRIAGE to
     * EMOTION, but only if the counterpart is in allowedKeySet. For example, a GI entry with
     * allowed set {GI_T2} resolves to GI_T2, while with allowed set {GI} it stays GI. Any other
     * key passes through as found by name.
     */
    fun getDateKeyCompat(allowedKeySet: Set<DdConfMgr.DataKey>): DdConfMgr.DataKey {
        var correctedKey = DdConfMgr.findDataKeyByName(dataKey)
        when (correctedKey) {
            DdConfMgr.DataKey.GI -> {
                correctedKey = DdConfMgr.DataKey.GI_T2
                if (!allowedKeySet.contains(correctedKey)) {
                    correctedKey = DdConfMgr.DataKey.GI
                }
            }
            DdConfMgr.DataKey.GI_T2 -> {
                correctedKey = DdConfMgr.DataKey.GI
                if (!allowedKeySet.contains(correctedKey)) {
                    correctedKey = DdConfMgr.DataKey.GI_T2
                }
            }
            DdConfMgr.DataKey.EMOTION -> {
                correctedKey = DdConfMgr.DataKey.EMOTION_MISCARRIAGE
                if (!allowedKeySet.contains(correctedKey)) {
                    correctedKey = DdConfMgr.DataKey.EMOTION
                }
            }
            DdConfMgr.DataKey.EMOTION_MISCARRIAGE -> {
                correctedKey = DdConfMgr.DataKey.EMOTION
                if (!allowedKeySet.contains(correctedKey)) {
                    correctedKey = DdConfMgr.DataKey.EMOTION_MISCARRIAGE
                }
            }
            else -> {}
        }

        lastResolvedDataKey = correctedKey
        return correctedKey
    }

    companion object {

        /**
         * Returns null when every note has empty content. Otherwise valInt holds the count of
         * non-empty notes, valStr holds their contents as a JSON array, and timeModified holds the
         * latest note time.
         */
        fun fromNotes(date: SimpleDate?, notes: List<Note>): DailyDataCompat? {
            // filter out the empty notes
            val nonBlankNotes = notes
                    .filter { !TextUtils.isEmpty(it.content) }
            if (nonBlankNotes.isEmpty()) {
                return null
            }
            val dd = DailyDataCompat()
            dd.date = date
            dd.dataKey = DdConfMgr.DataKey.NOTE_DATA.string
            dd.valInt = nonBlankNotes.size
            val timeModifiedList = ArrayList<Long>()
            val gson = Gson()
            val noteContentList = nonBlankNotes.map { note ->
                timeModifiedList.add(note.timeModified)
                note.content
            }
            // The list cannot be empty here, because the method already returned for an empty
            // nonBlankNotes.
            dd.timeModified = timeModifiedList.maxOrNull()!!
            dd.valStr = gson.toJson(noteContentList)
            return dd
        }

        /**
         * Only type 1 (kicks) and type 2 (contractions) produce an entry; any other type, or no
         * record of that type, yields null.
         */
        fun fromTimerRecords(
                type: Int, date: SimpleDate?, records: List<TimerRecord>): DailyDataCompat? {
            val dataKey = when (type) {
                1 -> DdConfMgr.DataKey.KICKS_DATA.string
                2 -> DdConfMgr.DataKey.CONTRACTION_DATA.string
                else -> null
            }

            val typedRecords = records.filter { it.type == type }
            if (dataKey == null || typedRecords.isEmpty()) {
                return null
            }

            val res = DailyDataCompat()
            res.date = date
            res.valInt = 2
            res.dataKey = dataKey
            // The entry's time is the newest timeModified among the records of the requested type.
            res.timeModified = typedRecords.maxOf { it.timeModified }

            return res
        }
    }
}
