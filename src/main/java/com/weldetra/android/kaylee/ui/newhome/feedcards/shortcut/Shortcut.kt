/*
 * Lists the home shortcuts and maps each one, through when expressions on this, to the daily-data
 * keys it logs, its label and its icon. The label and icon whens have no else branch, so every new
 * constant needs an entry in both. dataKeys falls back to an empty set for shortcuts that log no
 * tracked data.
 */
package com.weldetra.android.kaylee.ui.newhome.feedcards.shortcut

import androidx.annotation.DrawableRes
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr.DataKey
import com.weldetra.android.nurture.R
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
     * Built anew on each access, and an empty set for any shortcut without a branch, such as
     * LUCKY_SPIN or LOG_MORE.
     */
    val dataKeys: Set<DataKey>
        get() = when (this) {
            LOG_VITAMIN -> setOf(DataKey.VITAMIN)
            LOG_EXERCISE -> setOf(DataKey.EXERCISE)
            LOG_SLEEP -> setOf(DataKey.SLEEP)
            // One Moods shortcut covers three emotion keys.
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
            LOG_SYMPTOMS -> {
                // Returns the shared trackedDataKeys from the daily-data package, with whatever it
                // holds when read.
                trackedDataKeys
            }
            else -> setOf()
        }

    /** Shown under the shortcut's icon and logged as its type (the older log card's labels). */
    val label: String
        get() = when (this) {
            // Exhaustive over all 17 constants, so a missing branch fails to compile.
            LUCKY_SPIN -> "Lucky Spin"
            GO_PREMIUM -> "Go Premium"
            BABY_REGISTRY -> "Registry"
            KICKS -> "Kicks"
            CONTRACTIONS -> "Contractions"
            TIMELAPSE -> "Timelapse"
            GLOW_BABY -> "Glow Baby"
            BREAST_PUMP -> "Breast Pump"
            LOG_VITAMIN -> "Vitamin"
            LOG_EXERCISE -> "Exercise"
            LOG_SLEEP -> "Sleep"
            LOG_MOODS -> "Moods"
            LOG_WEIGHT -> "Weight"
            LOG_NOTES -> "Notes"
            LOG_MEDICAL -> "Medical"
            LOG_SYMPTOMS -> "Symptoms"
            LOG_MORE -> "More"
        }

    /** The shortcut's own icon; the tools use the older log card's icons. */
    @get:DrawableRes
    val iconRes: Int
        get() = when (this) {
            // The eight tool shortcuts use ic_daily_log_* drawables, while the LOG_* entries use
            // ic_shortcut_log_* drawables.
            LUCKY_SPIN -> R.drawable.ic_daily_log_lucky_spin
            GO_PREMIUM -> R.drawable.ic_daily_log_go_premium
            BABY_REGISTRY -> R.drawable.ic_daily_log_registry
            KICKS -> R.drawable.ic_daily_log_kicks
            CONTRACTIONS -> R.drawable.ic_daily_log_contractions
            TIMELAPSE -> R.drawable.ic_daily_log_timelapse
            GLOW_BABY -> R.drawable.ic_daily_log_glow_baby
            BREAST_PUMP -> R.drawable.ic_daily_log_breast_pump
            LOG_VITAMIN -> R.drawable.ic_shortcut_log_vitamin
            LOG_EXERCISE -> R.drawable.ic_shortcut_log_exercise
            LOG_SLEEP -> R.drawable.ic_shortcut_log_sleep
            LOG_MOODS -> R.drawable.ic_shortcut_log_moods
            LOG_WEIGHT -> R.drawable.ic_shortcut_log_weight
            LOG_NOTES -> R.drawable.ic_shortcut_log_notes
            LOG_MEDICAL -> R.drawable.ic_shortcut_log_medical
            LOG_SYMPTOMS -> R.drawable.ic_shortcut_log_symptoms
            LOG_MORE -> R.drawable.ic_shortcut_log_more
        }

    /**
     * An empty companion object lets extension members be declared on Shortcut.Companion.
     */
    companion object
}
