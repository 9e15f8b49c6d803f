/*
 * The this-week card, which hands a ThisWeekData to BaseCard and creates a ThisWeekCardViewHolder.
 * It also holds the row data and level types that the holder renders.
 */
package com.weldetra.android.kaylee.ui.forecast.card

import android.view.ViewGroup
import androidx.annotation.ColorRes
import com.weldetra.android.kaylee.ui.forecast.card.base.BaseCard
import com.weldetra.android.kaylee.ui.forecast.card.base.BaseCardHolder
import com.weldetra.android.kaylee.ui.forecast.card.base.CardType
import com.weldetra.android.nurture.R

class ThisWeekCard(data: ThisWeekData) : BaseCard(CardType.THIS_WEEK, data, R.layout.card_this_week) {
    override fun createViewHolder(parent: ViewGroup): BaseCardHolder {
        return ThisWeekCardViewHolder(parent)
    }

    /**
     * isPremium chooses between listing rows and the locked sample. fromCrowd is read only on
     * premium binds, where it toggles the log-more tip.
     */
    data class ThisWeekData(
            val title: String,
            val list: List<ThisWeekItemData>,
            val fromCrowd: Boolean,
            val isPremium: Boolean)

    /**
     * icon is a drawable resource name that is resolved at run time.
     */
    data class ThisWeekItemData(
            val date: String,
            val icon: String,
            val name: String,
            val level: Level,
            val likelihood: String)

    /**
     * label becomes a row's level text and colorRes becomes that text's color.
     */
    enum class Level(val label: String, @ColorRes val colorRes: Int) {
        LOW("LOW", R.color.text_low_level),
        MED("MED", R.color.text_med_level),
        HIGH("HIGH", R.color.text_high_level);
    }
}
