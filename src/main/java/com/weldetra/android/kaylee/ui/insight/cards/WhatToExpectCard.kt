/*
 * Binds the headline from WhatToExpectCardData into the description text of a layout inflated into
 * innerCard, and reports no health-tip view, logging ids or animated views to the base card.
 */
package com.weldetra.android.kaylee.ui.insight.cards

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.weldetra.android.databinding.CardWhatToExpectBinding
import com.weldetra.android.trion.data.SimpleDate

/**
 * Insight card that shows a what-to-expect headline.
 */
class WhatToExpectCard(context: Context, attrs: AttributeSet?) : BaseInsightCard(context, attrs, 0) {
  /**
   * Inflated once at construction, so the views exist before setData runs.
   */
  private val binding = CardWhatToExpectBinding.inflate(LayoutInflater.from(context), innerCard)

  override val cardType
    get() = InsightCardType.WHAT_TO_EXPECT

  override val loggingHealthTipId: ViewIdentifier?
    get() = null
  override val loggingFocusIds: List<ViewIdentifier>
    get() = emptyList()
  override val animatedViewIds: List<ViewIdentifier>
    get() = emptyList()

  override val healthTipView: View?
    get() = null

  init {
    applyCornerStyle()
  }

  override fun setData(data: BaseInsightCardData) {
    // Data of any other type is ignored and the previous text stays.
    when (data) {
      is WhatToExpectCardData -> data.run { binding.descriptionText.text = data.headline }
    }
  }

  /**
   * The base date is SimpleDate.now() at the moment each instance is built.
   */
  data class WhatToExpectCardData(val headline: String) : BaseInsightCardData(SimpleDate.now())
}
