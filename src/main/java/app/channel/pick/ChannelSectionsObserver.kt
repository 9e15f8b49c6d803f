/*
 * Observes LiveData for the pick-channel fragment in three modes. Mode 0 turns channel sections
 * into ChannelSectionItem entries, with every channel unselected, and publishes them to
 * sectionsLiveData. Mode 1 takes the selected channels, re-marks each item in the current sections
 * and republishes the same list so observers see the change. Any other mode takes filtered
 * sections, hides the progress bar, marks selection from the view model and fills the adapter with
 * them.
 */
package app.channel.pick

import android.view.View
import androidx.lifecycle.Observer
import com.weldetra.android.video.rest.Channel
import com.weldetra.android.video.rest.ChannelSection
import com.weldetra.android.video.videoeditor.pickchannel.ChannelItem
import com.weldetra.android.video.videoeditor.pickchannel.PickChannelFragment
import com.weldetra.android.video.videoeditor.pickchannel.PickChannelFragment.ChannelSectionItem

class ChannelSectionsObserver(private val fragment: PickChannelFragment, private val mode: Int) :
    Observer<Any> {
    override fun onChanged(obj: Any?) {
        when (mode) {
            CHANNEL_SECTIONS -> {
                // A null value returns early and leaves sectionsLiveData unchanged.
                val sections = obj as List<ChannelSection>? ?: return
                fragment.sectionsLiveData.value = sections.map { section ->
                    ChannelSectionItem(section.name, section.channelsList.map { channel -> ChannelItem(channel, false) })
                }
            }
            CHANNEL_SECTIONS_FOR_SEARCH -> {
                val channels = obj as List<Channel>? ?: return
                val sectionItems = fragment.sectionsLiveData.value
                // Items are changed in place, and assigning the same list back below notifies
                // observers; if sectionsLiveData holds null, nothing is marked or republished.
                sectionItems?.forEach { section ->
                    section.channels.forEach { item ->
                        item.selected = channels.any { it.equalTo(item.channel) }
                    }
                }
                sectionItems?.let { fragment.sectionsLiveData.value = it }
            }
            // filtered channel sections
            else -> {
                val sections = obj as List<ChannelSectionItem>? ?: return
                fragment.binding.progressBar.visibility = View.GONE
                // With no selected channels held, every item ends up unselected.
                val channels = fragment.viewModel.selectedChannels.value ?: emptyList()
                sections.forEach { section ->
                    section.channels.forEach { item ->
                        item.selected = channels.any { it.equalTo(item.channel) }
                    }
                }
                val adapter = fragment.adapter
                val items = adapter.items
                items.clear()
                // The empty "search" section is added after the filtered sections, so it is the
                // last adapter item.
                items.addAll(sections + listOf(
                    ChannelSectionItem("search", emptyList())
                ))
                // A full refresh is needed because the whole item list was replaced.
                adapter.notifyDataSetChanged()
            }
        }
    }

    companion object {
        private const val CHANNEL_SECTIONS = 0
        private const val CHANNEL_SECTIONS_FOR_SEARCH = 1
    }
}
