/*
 * Binds a section-header row by showing only the item's title. The subtitle and click settings are
 * ignored.
 */
package com.weldetra.android.kaylee.ui.healthprofile.baby

import android.view.View
import android.widget.TextView
import com.facebook.R

class HPHealderViewHolder(view: View) : HPBaseViewHolder(view) {

    val titleView: TextView = view.findViewById(R.id.title)

    override fun bind(data: HealthProfileItem) {
        titleView.text = data.title
    }
}
