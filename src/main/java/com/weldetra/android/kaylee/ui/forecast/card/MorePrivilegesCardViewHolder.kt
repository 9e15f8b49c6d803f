/*
 * The holder for the more-privileges card. Its bind ignores the data and makes the whole card view
 * clickable through ForecastCardButtonClick with code 0.
 */
package com.weldetra.android.kaylee.ui.forecast.card

import android.view.ViewGroup
import app.forecast.listeners.ForecastCardButtonClick
import com.weldetra.android.kaylee.ui.forecast.card.base.BaseCardHolder

class MorePrivilegesCardViewHolder(val view: ViewGroup) : BaseCardHolder(view) {

    override fun bind(data: Any?) {

        view.setOnClickListener(ForecastCardButtonClick(0, view))
    }
}
