/*
 * A home-feed card for the baby's current week. It inflates card_baby_weekly and keeps the
 * binding, which BabyWeeklyCardViewHolder fills. Its data compares by week number only, and
 * splitArticle splits a "size of a/an …" phrase into its article and the noun.
 */
package com.weldetra.android.kaylee.ui.newhome.feedcards

import android.content.Context
import android.view.LayoutInflater
import com.weldetra.android.databinding.CardBabyWeeklyBinding
import com.weldetra.android.kaylee.ui.newhome.CardData
import com.weldetra.android.nurture.R

class BabyWeeklyCard(
    context: Context
) : BaseFeedCard(context) {
    override fun createViewHolder(): BaseHomeFeedViewHolder = BabyWeeklyCardViewHolder(this)


    val binding: CardBabyWeeklyBinding

    init {
        // Inflating without attaching returns the layout's own root view, which the binding needs.
        // That is why the view is added by hand.
        val view = LayoutInflater.from(context).inflate(R.layout.card_baby_weekly, this, false)

        addView(view)
        binding = CardBabyWeeklyBinding.bind(view)
    }

    class BabyWeeklyCardData(
        val weekNumber: Int,
        val yourBabyPhrase: String?,
        val currentText: String?,
        val currentFruit: String,
        val aForCurrent: String
    ) : CardData() {

        /**
         * Only weekNumber counts, so two data objects for the same week are equal even if their
         * texts differ.
         */
        override fun equals(other: Any?): Boolean {
            return other != null && other is BabyWeeklyCardData && other.weekNumber == weekNumber
        }

        override fun hashCode(): Int {
            return weekNumber
        }
    }

    companion object {

        /**
         * For "the size of an apple" this finds "of an " and returns ("an", "apple"). "of a " is
         * checked first and takes the text after its first occurrence. A null input, or one with
         * neither phrase, gives ("", "").
         */
        fun splitArticle(s: String?): Pair<String, String> {
            if (s == null) {
                return Pair("", "")
            }
            if (s.contains("of a ")) {
                val index = s.indexOf("of a ") + 5
                return Pair("a", s.substring(index))
            } else if (s.contains("of an ")) {
                val index = s.indexOf("of an ") + 6
                return Pair("an", s.substring(index))
            }
            return Pair("", "")
        }
    }
}
