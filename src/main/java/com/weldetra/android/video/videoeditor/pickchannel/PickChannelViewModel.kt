/*
 * Holds the channel-picking state: the loaded sections, the selected channels, and a selection
 * limit that starts at 3 until a fetch posts the server's count. The object registers itself on
 * the Train bus when created and unregisters in onCleared. onEvent turns channel click events into
 * additions to or removals from the selected list. Updates go out through postValue, so observers
 * see them on the main thread after the call returns.
 */
package com.weldetra.android.video.videoeditor.pickchannel

import android.app.Application
import android.widget.Toast

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.weldetra.android.nurture.R
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.di.Injection
import com.weldetra.android.video.events.ChannelItemClickEvent
import com.weldetra.android.video.rest.Channel
import com.weldetra.android.video.rest.ChannelSection
import com.weldetra.android.video.rest.VideoApi

import javax.inject.Inject

class PickChannelViewModel(private val app: Application) : AndroidViewModel(app) {

  val channelSections = MutableLiveData<List<ChannelSection>>()
  val selectedChannels = MutableLiveData<MutableList<Channel>>()
  val maxChannelCount = MutableLiveData<Int>(3)

  @Inject
  lateinit var videoApi: VideoApi

  init {
    Injection.inject(
        app,
        this
    )
    Train.getInstance()
        .register(this)
  }

  override fun onCleared() {
    super.onCleared()
    Train.getInstance()
        .unregister(this)
  }

  /**
   * With limit 3 and selection [A, B, C], an add event for D shows the limit toast and leaves the
   * selection as it is; a remove event for B posts [A, C].
   */
  fun onEvent(evt: ChannelItemClickEvent) {
    // When nothing is selected yet, a fresh list is used, so the first add posts a one-item list.
    val currentChannels = selectedChannels.value ?: mutableListOf<Channel>()

    val channel = evt.channel ?: return

    // Presence is tested with equalTo, so an add for a channel already selected, or a remove for
    // one not selected, changes nothing.
    val existed = currentChannels.any { it.equalTo(channel) }

    val shouldBeAdded = evt.isSelected

    if (existed) {
      if (!shouldBeAdded) {
        // should_be_removed
        selectedChannels.postValue(
            currentChannels.filter { item -> !item.equalTo(channel) }
                .toMutableList()
        )
      }

    } else {
      if (shouldBeAdded) {
        // Falls back to 3 if the limit value is null.
        val maxCount = maxChannelCount.value ?: 3
        // should_be_added
        if (currentChannels.size >= maxCount) {
          // selected count exceed, then toast
          Toast.makeText(
              app,
              app.getString(
                  R.string.add_count_limit_hint,
                  maxCount
              ),
              Toast.LENGTH_SHORT
          )
              .show()
          return
        } else {
          // add
          currentChannels.add(channel)
          // The channel is added to the list that selectedChannels already holds, and that same
          // instance is posted.
          selectedChannels.postValue(currentChannels)
        }

      }

    }

  }

}
