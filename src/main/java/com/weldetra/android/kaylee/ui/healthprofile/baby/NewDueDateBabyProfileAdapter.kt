/*
 * Adapter that shows a header row for items whose type is -1 and a title/subtitle row for every
 * other item. The view type of a position decides which holder onCreateViewHolder builds.
 * onBindViewHolder depends on both holders sharing HPBaseViewHolder.bind. Setting items does not
 * notify the adapter, so callers must do that themselves.
 */
package com.weldetra.android.kaylee.ui.healthprofile.baby

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.nurture.R

class NewDueDateBabyProfileAdapter(private val context: Context):
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val detailViewType = 1

    var items: List<HealthProfileItem> = ArrayList()

    override fun getItemCount() = items.size

    /**
     * Type -1 maps to view type 0, the header. Any other type, for example 3, maps to
     * detailViewType, which is 1.
     */
    override fun getItemViewType(position: Int) =
        if (items[position].type == -1) 0 else detailViewType

    /**
     * The cast holds because onCreateViewHolder only ever creates subclasses of HPBaseViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as HPBaseViewHolder).bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = if (viewType == 0) {
            HPHealderViewHolder(
                LayoutInflater.from(context)
                    .inflate(R.layout.settings_section_header, parent, false))
        } else {
            HealthProfileViewHolder(
                LayoutInflater.from(context)
                    .inflate(R.layout.settings_title_detail, parent, false))
        }
        return holder
    }
}
