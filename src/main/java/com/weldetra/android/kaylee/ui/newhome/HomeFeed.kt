package com.weldetra.android.kaylee.ui.newhome

import com.weldetra.android.kaylee.ui.newhome.feedcards.CardType
import com.weldetra.android.trion.data.SimpleDate

class HomeFeed(
    val id: String,
    val date: SimpleDate,
    val cardType: CardType,
    val data: CardData,
    val order: Int
) {
  /**
   * Feeds are equal when id and data match; date, cardType and order are ignored.
   */
  override fun equals(other: Any?): Boolean {
    return if (other == null || other !is HomeFeed) {
      false
    } else {
      other.id == this.id && other.data == this.data
    }
  }

  /**
   * Equal feeds share an id, so hashing the id alone is consistent with equals.
   */
  override fun hashCode(): Int {
    return id.hashCode()
  }

  /**
   * Keeps id, date, type and order, so the result replaces the same map entry and keeps its
   * position.
   */
  fun withData(newData: CardData): HomeFeed {
    return HomeFeed(id, date, cardType, newData, order)
  }
}
