/*
 * Base row holder: each subclass fills its row from one HealthProfileItem.
 */
package com.weldetra.android.kaylee.ui.healthprofile.baby

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class HPBaseViewHolder(parent: View) : RecyclerView.ViewHolder(parent) {

  abstract fun bind(data: HealthProfileItem)

}
