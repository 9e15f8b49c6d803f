package com.weldetra.android.kaylee.ui.lgp

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.weldetra.android.trion.data.SimpleDate
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Manage LGP related data -- when and how many times the promo pop is shown.
 */
class LgpDataStore(private val context: Context) {

    fun clear() {
        // Blocks the calling thread until the stored values are emptied, and only then resets
        // writeCount to 0.
        runBlocking {
            context.dataStore.edit { it.clear() }
            writeCount.set(0)
        }
    }

    /**
     * Last stored promo pop date with that date's pop count, or null if no date is stored
     * or reading fails.
     */
    private suspend fun getLgpPromoLastPop(): Pair<String, Int>? = withContext(Dispatchers.IO) {
        // Any read failure is logged and treated as "no stored date", so callers see a count of 0
        // instead of an error.
        val prefs = try {
            context.dataStore.data.first()
        } catch (e: Throwable) {
            Timber.e(e)
            null
        } ?: return@withContext null

        val lastDate = prefs[promoLastDateKey]
        // A stored date with no count reads as 0 pops.
        val lastDateCnt = prefs[promoPopCountKey] ?: 0
        if (lastDate != null) {
            lastDate to lastDateCnt
        } else {
            null
        }
    }

    /**
     * How many times the promo pop is shown today.
     */
    suspend fun getLgpPromoPopCntToday(): Int {
        val lastPop = getLgpPromoLastPop() ?: return 0
        val today = SimpleDate.now()
        // Both sides come from SimpleDate.toString(), so a date stored by setLgpPromoLastPop
        // matches today's date when it is the same day.
        return if (lastPop.first == today.toString()) {
            lastPop.second
        } else {
            0
        }
    }

    /**
     * Record a promo pop shown on [date].
     *
     * If the stored date differs, the count starts again at 1.
     */
    suspend fun setLgpPromoLastPop(date: SimpleDate) {
        val lastPop = getLgpPromoLastPop()

        val dateStr = date.toString()
        // For example, if the stored date equals dateStr with count 2, the count becomes 3. If the
        // stored date differs or is absent, the date is replaced and the count is set to 1.
        context.dataStore.edit { prefs ->
            if (lastPop != null && lastPop.first == dateStr) {
                // Already popped on this date
                prefs[promoPopCountKey] = lastPop.second + 1
            } else {
                // First time on this date
                prefs[promoLastDateKey] = dateStr
                prefs[promoPopCountKey] = 1
            }
        }
        // Counted only after the edit returns without throwing.
        writeCount.addAndGet(1)
    }

    private val promoPopCountKey = intPreferencesKey("lgp_promo_pop_last_date_cnt")
    private val promoLastDateKey = stringPreferencesKey("lgp_promo_pop_last_date")
    private val shortcutAnimLastShownKey = longPreferencesKey("lgp_shortcut_anim_last_shown_millis")
    private val shortcutClickedKey = booleanPreferencesKey("lgp_shortcut_clicked")
    private val shortcutIntroducedKey = booleanPreferencesKey("lgp_shortcut_introduced")

    /**
     * writeCount lives in the companion, so every LgpDataStore instance shares one counter.
     */
    companion object {
        /**
         * Number of promo pop writes since the last [clear].
         */
        val writeCount: AtomicInteger = AtomicInteger(0)
    }
}
