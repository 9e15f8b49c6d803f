/*
 * Describes one forecast card by its type, bound data and layout, and creates the holder that
 * displays it.
 */
package com.weldetra.android.kaylee.ui.forecast.card.base

import android.view.ViewGroup
import androidx.annotation.LayoutRes

abstract class BaseCard(@JvmField val type: CardType,
    @JvmField val data: Any?,
    @LayoutRes val layoutRes: Int) {

  abstract fun createViewHolder(parent: ViewGroup): BaseCardHolder
}
