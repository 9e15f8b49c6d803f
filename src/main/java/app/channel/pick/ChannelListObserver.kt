/*
 * Observes LiveData for the pick-channel screen and writes to the activity's binding, with the
 * mode deciding how the untyped value is read. With mode 0 the value is a channel list. The done
 * button is dimmed and unclickable for an empty list unless isRemoveAllChannels is set, and the
 * hint shows only for a non-empty list. The container is then rebuilt with one inflated row per
 * channel. Any other mode reads an optional count into the add-limit hint.
 */
package app.channel.pick

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBindings
import com.weldetra.android.nurture.R
import com.weldetra.android.video.rest.Channel
import com.weldetra.android.video.videoeditor.pickchannel.PickChannelActivity

class ChannelListObserver(private val activity: PickChannelActivity, private val mode: Int) : Observer<Any> {
    override fun onChanged(it: Any?) {
        when (mode) {
            CHANNEL_LIST -> {
                // The cast requires a non-null list, so this mode must only observe channel-list
                // data; null or another type throws here.
                val list = it as List<Channel>
                val btnColor: Float
                if (list.isEmpty() && !activity.isRemoveAllChannels) {
                    //disable done button
                    activity.binding.doneBtn.isClickable = false
                    // The 0.6 alpha shows the button as disabled while it is unclickable.
                    btnColor = 0.6f
                } else {
                    //enable done button
                    activity.binding.doneBtn.isClickable = true
                    btnColor = 1f
                }
                activity.binding.doneBtn.alpha = btnColor
                activity.binding.hintText.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
                // Old rows are removed first so each emission replaces the rows instead of
                // appending to them.
                activity.binding.channelContainer.removeAllViews()
                list.forEach {
                    val view = LayoutInflater.from(activity)
                        .inflate(R.layout.channel_list_select_item, activity.binding.channelContainer, false)
                    // id of the first required child view that is missing
                    var missingId = R.id.closeButton
                    // Checks run in the order closeButton, icon, name, and missingId is advanced
                    // before each one. For example, if closeButton exists but icon does not,
                    // missingId holds the icon id when the throw below runs.
                    if (ViewBindings.findChildViewById<ImageView>(view, R.id.closeButton) != null) {
                        missingId = com.facebook.R.id.icon
                        if (ViewBindings.findChildViewById<TextView>(view, com.facebook.R.id.icon) != null) {
                            missingId = R.id.name
                            val nameView = ViewBindings.findChildViewById<TextView>(view, R.id.name)
                            if (nameView != null) {
                                // The cast requires the item layout's root to be a
                                // ConstraintLayout; any other root throws ClassCastException.
                                val root: View = view as ConstraintLayout
                                nameView.text = it.name
                                root.setOnClickListener(
                                    ChannelClickListener(it, ChannelClickListener.SELECTED_CHANNEL_ITEM_IN_SEARCH))
                                activity.binding.channelContainer.addView(root)
                                // Returning to the forEach label skips the throw and goes on to
                                // the next channel.
                                return@forEach
                            }
                        }
                    }
                    val resourceName = view.resources.getResourceName(missingId)
                    // This is reached only when a required child is missing; it stops the update
                    // at that channel, and rows added earlier stay in the container.
                    throw NullPointerException("Missing required view with ID: ".plus(resourceName))
                }
            }
            // add count limit
            else -> {
                // A null count is passed unchanged to the formatted string.
                val addCount = it as Int?
                val limitText = activity.getString(R.string.add_count_limit_hint, addCount)
                activity.binding.limitText.setText(limitText)
            }
        }
    }

    companion object {
        private const val CHANNEL_LIST = 0
    }
}
