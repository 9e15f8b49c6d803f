/*
 * Shows a list of ShortcutViewData as LogShortcutVH tiles. onCreateViewHolder inflates one tile
 * layout per holder, and onBindViewHolder copies the item's icon, label, tags and check mark. The
 * holder then runs its ripple, discount countdown and timer, and clicks go to the supplied
 * listener.
 */
package com.weldetra.android.kaylee.ui.newhome.feedcards.shortcut

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.databinding.ItemHomeEntryBinding

class ShortcutAdapter(private val context: Context,
                      val actionListener: ShortcutActionListener) : RecyclerView.Adapter<LogShortcutVH>() {
    private val inflater = LayoutInflater.from(context)
    /**
     * Callers replace or edit this list; the adapter reads it on every count and bind call.
     */
    var items: MutableList<ShortcutViewData> = ArrayList()

    override fun onBindViewHolder(holder: LogShortcutVH, position: Int) {
        val home = items[position]
        holder.binding.run {
            // A positive icon on the item overrides the shortcut's default iconRes.
            imageViewIcon.setImageResource(if (home.icon > 0) home.icon else home.shortcut.iconRes)
            textViewName.text = home.shortcut.label
            tagFree.visibility = if (home.tagFree) View.VISIBLE else View.GONE
            tagNew.visibility = if (home.tagNew) View.VISIBLE else View.GONE
            imageViewCheck.visibility = if (home.isChecked) View.VISIBLE else View.GONE
            holder.setRippleActive(home.showRipple)
        }
        // Called on every bind so a recycled holder first cancels the previous item's countdown
        // tick.
        holder.bindCountdown(home.discountEndMS, home.discountPercent)
        holder.bindItem(home, actionListener)

        // The lambda captures the item and the position as they were at bind time.
        holder.binding.root.setOnClickListener { actionListener.onShortcutAction(home.shortcut, position) }
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LogShortcutVH {
        val binding = ItemHomeEntryBinding.inflate(inflater, parent, false)
        return LogShortcutVH(binding)
    }

}
