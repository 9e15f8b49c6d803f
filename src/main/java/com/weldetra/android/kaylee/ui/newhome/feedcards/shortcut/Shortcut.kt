package com.weldetra.android.kaylee.ui.newhome.feedcards.shortcut

import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr.DataKey
import com.weldetra.android.kaylee.ui.dailydata.trackedDataKeys

enum class Shortcut {
    LUCKY_SPIN, GO_PREMIUM,

    BABY_REGISTRY,

    KICKS, CONTRACTIONS, TIMELAPSE, GLOW_BABY,

    BREAST_PUMP,
    LOG_VITAMIN,
    LOG_EXERCISE,
    LOG_SLEEP,
    LOG_MOODS,
    LOG_WEIGHT,
    LOG_NOTES,
    LOG_MEDICAL,
    LOG_SYMPTOMS,
    LOG_MORE;

    /**
     * Built anew on each access. Shortcuts that log nothing return an empty set.
     */
    val dataKeys: Set<DataKey>
        get() = when (this) {
            LOG_VITAMIN -> setOf(DataKey.VITAMIN)
            LOG_EXERCISE -> setOf(DataKey.EXERCISE)
            LOG_SLEEP -> setOf(DataKey.SLEEP)
            // Moods cover all three emotion keys, so any of them counts as logged.
            LOG_MOODS -> setOf(DataKey.EMOTION, DataKey.EMOTION_LATE, DataKey.EMOTION_MISCARRIAGE)
            LOG_WEIGHT -> setOf(DataKey.WEIGHT)
            LOG_NOTES -> setOf(DataKey.ADD_NOTE)
            LOG_MEDICAL -> setOf(
                DataKey.MED_CERVIX_STATE,
                DataKey.MED_BLOOD_PRESSURE,
                DataKey.MED_BABY_HEART_RATE,
                DataKey.MED_HEART_RATE,
                DataKey.MED_FUNDAL_HEIGHT,
                DataKey.MED_WEIGHT,
                DataKey.MED_ULTRASOUND_PHOTO,
            )
            // Returns the shared tracked-key set itself rather than a fixed list.
            LOG_SYMPTOMS -> {
                trackedDataKeys
            }
            else -> setOf()
        }

    companion object
}
