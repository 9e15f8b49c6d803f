/*
 * Observes LiveData for the channel search fragment in three modes. Mode 0 flattens all sections
 * into one channel list and stores it, drops selections missing from that list, saves the rest as
 * JSON under latest_select_channels and calls filterChannels with an empty query. Mode 1 re-marks
 * each channel item's selected flag and republishes the list. Any other mode replaces the
 * adapter's items with the filtered channels.
 */
package app.channel.pick

import androidx.lifecycle.Observer
import com.weldetra.android.video.prefs.VideoPrefs
import com.weldetra.android.video.rest.Channel
import com.weldetra.android.video.rest.ChannelSection
import com.weldetra.android.video.videoeditor.pickchannel.SearchChannelFragment
import com.google.gson.Gson

class SearchChannelObserver(private val fragment: SearchChannelFragment, private val mode: Int) :
    Observer<Any> {
    override fun onChanged(obj: Any?) {
        when (mode) {
            ALL_CHANNELS -> {
                val sections = obj as List<ChannelSection>
                val allChannels = sections.map { it.channelsList }
                    .flatten()
                fragment.allChannels.value = allChannels
                fragment.selectedChannels =
                    fragment.selectedChannels.filter { allChannels.any { channel -> channel.equalTo(it) } }
                // The activity!! call throws if the fragment has no activity when the data
                // arrives.
                VideoPrefs(fragment.activity!!)
                    .putString(
                        "latest_select_channels",
                        Gson().toJson(fragment.selectedChannels)
                    )

                // This runs after allChannels and selectedChannels are updated, so the filter sees
                // the fresh values.
                fragment.filterChannels("")
            }
            CHANNELS_ADD_STATUS_UPDATE -> {
                val channels = obj as List<Channel>? ?: return
                val items = fragment.channelItems.value
                items?.forEach {
                    it.selected = channels.any { channel -> channel.equalTo(it.channel) }
                }
                // When channelItems holds null, nothing is marked or republished.
                items?.let { fragment.channelItems.value = it }
            }
            // filtered channels
            else -> {
                val channels = obj as List<Channel>? ?: return
                val adapter = fragment.adapter
                val items = adapter.items
                items.clear()
                items.addAll(channels)
                adapter.notifyDataSetChanged()
            }
        }
    }

    companion object {
        private const val ALL_CHANNELS = 0
        private const val CHANNELS_ADD_STATUS_UPDATE = 1
    }
}
