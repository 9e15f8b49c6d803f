/*
 * Binds a replaceable list of sections into a RecyclerView and rebuilds each section's channel
 * rows inside the holder's container on every bind. Channel icons load with Picasso from
 * Thumbor-built URLs. Each row shows either its add button or its check button, depending on the
 * item's selected flag. The adapter keeps no selection state of its own, and setItems is the only
 * way its rows change.
 */
package com.weldetra.android.video.videoeditor.pickchannel

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.base.Train
import com.weldetra.android.video.events.ChannelItemClickEvent
import com.squareup.picasso.Picasso
import com.squareup.pollexor.Thumbor

/**
 * One row per channel section: the section name, then one line per channel with its icon and an
 * add or check button. Like SearchChannelAdapter, a click only posts ChannelItemClickEvent; the
 * view model changes the selection and the fragment hands the new items back through setItems.
 */
class ChannelSectionAdapter(
    private val context: Context,
    private val thumbor: Thumbor
) : RecyclerView.Adapter<ChannelSectionAdapter.SectionViewHolder>() {

  /**
   * A private copy, so later changes to the list passed to setItems do not reach the adapter.
   */
  private val items = mutableListOf<PickChannelFragment.ChannelSectionItem>()

  fun setItems(list: List<PickChannelFragment.ChannelSectionItem>) {
    items.clear()
    items.addAll(list)
    // The whole list is replaced without diffing, so every row is rebound.
    notifyDataSetChanged()
  }

  override fun getItemCount(): Int = items.size

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
    val rootView = LayoutInflater.from(context)
        .inflate(R.layout.channel_list_section_item, parent, false)
    return SectionViewHolder(rootView)
  }

  override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
    val section = items[position]
    holder.titleText.text = section.name
    // Holders are recycled, so the rows of the previously bound section are removed first; without
    // this they would pile up.
    holder.contentContainer.removeAllViews()
    section.channels.forEach { item ->
      val row = LayoutInflater.from(context)
          .inflate(R.layout.channel_list_item, holder.contentContainer, false)
      row.findViewById<TextView>(R.id.channelName).text = item.channel.name

      val iconView = row.findViewById<ImageView?>(R.id.channelIcon)
      // The icon view is looked up as nullable, and an empty icon string skips loading. Rows are
      // freshly inflated, so no earlier image remains.
      if (iconView != null && !TextUtils.isEmpty(item.channel.icon)) {
        Picasso.with(context)
            .load(thumbor.buildImage(item.channel.icon).toUrl())
            .into(iconView)
      }

      val addButton = row.findViewById<View>(R.id.addButton)
      val checkButton = row.findViewById<View>(R.id.checkButton)
      addButton.visibility = if (item.selected) View.GONE else View.VISIBLE
      checkButton.visibility = if (item.selected) View.VISIBLE else View.GONE
      // Add posts true and check posts false, each with the row's channel.
      addButton.setOnClickListener {
        Train.getInstance().post(ChannelItemClickEvent(item.channel, true))
      }
      checkButton.setOnClickListener {
        Train.getInstance().post(ChannelItemClickEvent(item.channel, false))
      }
      holder.contentContainer.addView(row)
    }
  }

  class SectionViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
    val titleText: TextView = rootView.findViewById(R.id.title_text)
    val contentContainer: LinearLayout = rootView.findViewById(R.id.contentContainer)
  }
}
