/*
 * Decides which home menu cards appear and packs them into rows two units wide. buildCardRows
 * picks a base list from premium status, pregnancy status and week count, drops the special offer
 * when it is disabled or disallowed, and inserts the insight and baby promo cards at fixed
 * positions. It then groups the result into rows in which the cards at positions 2 and 9 are
 * double width. The mutable specialOfferAllowed flag is shared state, read on every call.
 */
package com.weldetra.android.kaylee.ui.newhome.redesign.cards

import android.app.Application
import com.weldetra.android.kaylee.model.Pregnancy
import com.weldetra.android.kaylee.model.PregnancyCache
import com.weldetra.android.trion.data.SimpleDate

object MenuCardController {
    private val firstTrimesterCards = listOf(
        MenuCardType.SPECIAL_OFFER,
        MenuCardType.CHART,
        MenuCardType.TREND,
        MenuCardType.MEDICAL,
        MenuCardType.TIMELAPSE,
        MenuCardType.CONTRACTIONS,
        MenuCardType.KICK_COUNTER
    )

    private val secondTrimesterCards = listOf(
        MenuCardType.SPECIAL_OFFER,
        MenuCardType.CHART,
        MenuCardType.TIMELAPSE,
        MenuCardType.TREND,
        MenuCardType.MEDICAL,
        MenuCardType.CONTRACTIONS,
        MenuCardType.KICK_COUNTER
    )

    private val thirdTrimesterCards = listOf(
        MenuCardType.SPECIAL_OFFER,
        MenuCardType.CHART,
        MenuCardType.CONTRACTIONS,
        MenuCardType.KICK_COUNTER,
        MenuCardType.TIMELAPSE,
        MenuCardType.TREND,
        MenuCardType.MEDICAL
    )

    private val lateTrimesterCards = listOf(
        MenuCardType.BABY_BORN,
        MenuCardType.SPECIAL_OFFER,
        MenuCardType.CHART,
        MenuCardType.CONTRACTIONS,
        MenuCardType.KICK_COUNTER,
        MenuCardType.TIMELAPSE,
        MenuCardType.TREND,
        MenuCardType.MEDICAL
    )

    private val bornCards = listOf(
        MenuCardType.GLOW_PROMO,
        MenuCardType.SPECIAL_OFFER,
        MenuCardType.CHART,
        MenuCardType.TIMELAPSE,
        MenuCardType.TREND,
        MenuCardType.MEDICAL,
        MenuCardType.CONTRACTIONS,
        MenuCardType.KICK_COUNTER
    )

    // for free user
    private val pregnancyFreeCards = listOf(
        MenuCardType.SPECIAL_OFFER,
        MenuCardType.TREND,
        MenuCardType.MEDICAL,
        MenuCardType.TIMELAPSE
    )

    // for free user
    private val bornFreeCards = listOf(
        MenuCardType.SPECIAL_OFFER,
        MenuCardType.TREND,
        MenuCardType.MEDICAL,
        MenuCardType.TIMELAPSE
    )

    /**
     * Checked together with the specialOfferEnabled argument, and both must be true for
     * SPECIAL_OFFER to stay in the list.
     */
    var specialOfferAllowed = true

    fun buildCardRows(
        context: Application,
        status: Pregnancy.Status?,
        weeks: Int,
        isPremium: Boolean,
        specialOfferEnabled: Boolean
    ): ArrayList<List<MenuCardType>> {
        val cards = ArrayList<MenuCardType>()
        // A null status, or any status other than PREGNANCY or BORN, adds no base cards, so the
        // method returns an empty list of rows.
        if (isPremium) {
            if (status == Pregnancy.Status.PREGNANCY) {
                // Weeks 0–12, 13–26 and 27–37 select the trimester lists, and any other value,
                // including negative weeks, gets the late list.
                when (weeks) {
                    in 0..12 -> cards.addAll(firstTrimesterCards)
                    in 13..26 -> cards.addAll(secondTrimesterCards)
                    in 27..37 -> cards.addAll(thirdTrimesterCards)
                    else -> cards.addAll(lateTrimesterCards)
                }
            }
            if (status == Pregnancy.Status.BORN) {
                val pregnancyCache = PregnancyCache(context)
                val days = SimpleDate.now()
                    .daysBetween(SimpleDate.fromUnixSeconds(pregnancyCache.bornDateTimeStamp))
                // hide the Glow promo card during the first 45 days after birth
                val filteredBornCards =
                    bornCards.filterNot { it == MenuCardType.GLOW_PROMO && days <= 45 }
                cards.addAll(filteredBornCards)
            }
        } else {
            if (status == Pregnancy.Status.PREGNANCY) {
                cards.addAll(pregnancyFreeCards)
            }
            if (status == Pregnancy.Status.BORN) {
                cards.addAll(bornFreeCards)
            }
        }

        // Remove the SPECIAL_OFFER card unless it is both enabled and allowed
        cards.removeAll {
            it == MenuCardType.SPECIAL_OFFER && (!specialOfferEnabled || !specialOfferAllowed)
        }
        val modifiableCards = ArrayList(cards)

        if (status == Pregnancy.Status.PREGNANCY) {
            // Every pregnancy list keeps at least three cards after the offer is removed, so index
            // 2 is in range, and INSIGHT takes the first double-width slot.
            modifiableCards.add(2, MenuCardType.INSIGHT)
            if (isPremium && weeks > 12) {
                // For example, the late list with the offer gives 8+1=9 cards, so BABY_PROMO goes
                // at index 9, the second double-width slot, and shorter lists append it at the
                // end.
                val insertAt = modifiableCards.size.coerceAtMost(9)
                modifiableCards.add(insertAt, MenuCardType.BABY_PROMO)
            }
        }

        if (status == Pregnancy.Status.BORN) {
            // Each born list keeps at least three cards, so BABY_PROMO can take the double-width
            // slot at index 2.
            modifiableCards.add(2, MenuCardType.BABY_PROMO)
        }

        val cardRows = ArrayList<List<MenuCardType>>()
        var currRow = ArrayList<MenuCardType>()
        var currRowWidth = 0
        modifiableCards.forEachIndexed { index, card ->
            currRow.add(card)
            // Rows close at exactly two units, which works only because an even number of single
            // cards comes before each double-width index. With an odd count, the width would jump
            // to 3 and that row would never be added.
            val cardSize = if (index == 2 || index == 9) 2 else 1
            currRowWidth += cardSize

            // For example, 8 cards leave index 7 alone at width 1, so one PLACEHOLDER is added to
            // fill the row.
            if (index == modifiableCards.size - 1) {
                while (currRowWidth < 2) {
                    currRow.add(MenuCardType.PLACEHOLDER)
                    currRowWidth++
                }
            }

            if (currRowWidth == 2) {
                cardRows.add(currRow)
                currRow = ArrayList()
                currRowWidth = 0
            }
        }
        return cardRows
    }
}
