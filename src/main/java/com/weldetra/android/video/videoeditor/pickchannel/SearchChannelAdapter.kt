/*
 * Shows channel items with an add or a check button, plus a second row type with a clear button
 * for items whose channel name is empty. Button taps are posted to the Train bus as
 * ChannelItemClickEvent: true from the add button, false from the check button.
 * PickChannelViewModel.onEvent acts on such events. The adapter never changes the selection
 * itself; new state arrives through submitList.
 */
package com.weldetra.android.video.videoeditor.pickchannel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.weldetra.android.nurture.R
import com.weldetra.android.trion.base.Train
import com.weldetra.android.video.events.ChannelItemClickEvent

class SearchChannelAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  private val items = mutableListOf<ChannelItem>()

  /**
   * The items are copied into the adapter's own list and every row is redrawn.
   */
  fun submitList(list: List<ChannelItem>) {
    items.clear()
    items.addAll(list)
    notifyDataSetChanged()
  }

  override fun getItemCount(): Int {
    return items.size
  }

  override fun getItemViewType(position: Int): Int {
    // 1 for an item without a name, shown with the clear button; 0 for a channel
    return if (items[position].channel.name.isEmpty()) 1 else 0
  }

  override fun onBindViewHolder(
      holder: RecyclerView.ViewHolder,
      position: Int
  ) {

    if (holder is SearchChannelViewHolder) {
      val item = items[position]

      val channel = item.channel

      holder.nameView.text = channel.name

      val selected = item.selected

      val checkButton = holder.checkButton
      val addButton = holder.addButton

      // Exactly one of the two buttons is visible: the check button when selected, the add button
      // otherwise.
      if (selected) {
        checkButton.visibility = View.VISIBLE
        addButton.visibility = View.GONE
      } else {
        checkButton.visibility = View.GONE
        addButton.visibility = View.VISIBLE
      }

      // Listeners are set again on each bind and capture this row's channel, so recycled views
      // post the current channel.
      addButton.setOnClickListener {
        Train.getInstance()
            .post(ChannelItemClickEvent(channel, true))
      }

      checkButton.setOnClickListener {
        Train.getInstance()
            .post(ChannelItemClickEvent(channel, false))
      }

    } else {
      // Rows of type 1 use a plain holder, so the clear button is looked up on each bind.
      val rootView = holder.itemView
      rootView.findViewById<View>(R.id.clearButton)
          .setOnClickListener { }

    }

  }

  override fun onCreateViewHolder(
      parent: ViewGroup,
      viewType: Int
  ): RecyclerView.ViewHolder {
    // View type 0 inflates the channel row; any other type inflates the history layout that holds
    // the clear button.
    if (viewType == 0) {
      val rootView = LayoutInflater.from(context)
          .inflate(
              R.layout.channel_list_item,
              parent,
              false
          )
      return SearchChannelViewHolder(rootView)

    } else {
      val rootView = LayoutInflater.from(context)
          .inflate(
              R.layout.channel_list_item_history,
              parent,
              false
          )

      return object : RecyclerView.ViewHolder(rootView) {

      }
    }
  }

  /**
   * Finds the name view and both buttons once per inflated row, so binding does not search the
   * view tree.
   */
  class SearchChannelViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
    val nameView: TextView = rootView.findViewById(R.id.channelName)

    val addButton: View = rootView.findViewById(R.id.addButton)

    val checkButton: View = rootView.findViewById(R.id.checkButton)

  }

}
