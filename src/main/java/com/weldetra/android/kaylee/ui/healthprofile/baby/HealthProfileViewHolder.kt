/*
 * Binds a detail row with a title and a subtitle. Tapping a clickable row posts a
 * HealthProfileItemClickEvent through Train, carrying the item's type and subType so the receiver
 * can tell which setting was chosen.
 */
package com.weldetra.android.kaylee.ui.healthprofile.baby

import android.view.View
import android.widget.TextView
import com.facebook.R
import com.weldetra.android.kaylee.event.HealthProfileItemClickEvent
import com.weldetra.android.trion.base.Train

class HealthProfileViewHolder(view: View) : HPBaseViewHolder(view) {

    val titleView: TextView = view.findViewById(R.id.title)
    val subtitleView: TextView = view.findViewById(com.weldetra.android.nurture.R.id.subtitle)

    override fun bind(data: HealthProfileItem) {
        titleView.text = data.title
        subtitleView.text = data.subtitle

        if (data.canClick) {
            itemView.setOnClickListener {
                Train.getInstance().postEvent(HealthProfileItemClickEvent(data.type, data.subType))
            }
        } else {
            // Both steps are needed because a recycled holder may still carry the listener it got
            // from an earlier clickable item.
            itemView.setOnClickListener(null)
            itemView.isClickable = false
        }
    }
}
