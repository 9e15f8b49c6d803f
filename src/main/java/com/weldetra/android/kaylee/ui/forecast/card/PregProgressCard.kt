/*
 * The pregnancy-progress card, which hands a PregProgressData to BaseCard and creates a
 * PregProgressCardViewHolder for the card_pregnancy_progress layout.
 */
package com.weldetra.android.kaylee.ui.forecast.card

import android.view.ViewGroup
import com.weldetra.android.kaylee.ui.forecast.card.base.BaseCard
import com.weldetra.android.kaylee.ui.forecast.card.base.BaseCardHolder
import com.weldetra.android.kaylee.ui.forecast.card.base.CardType
import com.weldetra.android.nurture.R

class PregProgressCard(data: PregProgressData) : BaseCard(CardType.PREGNANCY_PROGRESS, data, R.layout.card_pregnancy_progress) {

    override fun createViewHolder(parent: ViewGroup): BaseCardHolder {
        return PregProgressCardViewHolder(parent)
    }

    /**
     * week is used as a number to pick the baby image, and progress goes to
     * TrimesterBar.percentile. weekDays and daysToGo are shown exactly as given.
     */
    data class PregProgressData(val babyName: String,
                                val week: Int,
                                val weekDays: String,
                                val daysToGo: String,
                                val progress: Float,
                                val headLine: String?)
}
