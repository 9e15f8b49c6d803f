/*
 * Defines the home ad card, which inflates its layout into itself at construction.
 * createViewHolder hands the card to HomeAdCardViewHolder, where binding happens.
 */
package com.weldetra.android.kaylee.ui.newhome.feedcards

import android.content.Context
import android.view.LayoutInflater
import com.weldetra.android.databinding.CardHomeAdBinding
import com.weldetra.android.kaylee.ui.newhome.CardData

class HomeAdCard(context: Context) : BaseFeedCard(context) {
  override fun createViewHolder(): BaseHomeFeedViewHolder = HomeAdCardViewHolder(this)


  companion object {
    const val viewType = 0
  }
  private val binding: CardHomeAdBinding = CardHomeAdBinding.inflate(LayoutInflater.from(context), this, true)

  /**
   * Has no fields, so any two HomeAdCardData instances compare equal.
   */
  class HomeAdCardData() : CardData() {
    override fun equals(other: Any?): Boolean = other is HomeAdCardData

    // hashing is not supported
    override fun hashCode(): Int = throw NullPointerException()
  }
}// end of class
