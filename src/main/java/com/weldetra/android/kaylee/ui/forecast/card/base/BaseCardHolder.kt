/*
 * Base holder whose bind receives the card's untyped data. onBindComplete is an optional hook that
 * does nothing by default.
 */
package com.weldetra.android.kaylee.ui.forecast.card.base

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseCardHolder(group: ViewGroup) : RecyclerView.ViewHolder(group) {

  val container: View = group

  open fun onBindComplete() {}

  abstract fun bind(data: Any?)
}
