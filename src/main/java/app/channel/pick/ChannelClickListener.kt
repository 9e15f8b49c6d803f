/*
 * Turns a tap on a channel row into a ChannelItemClickEvent on the Train bus, and the mode only
 * chooses the boolean sent with the channel. Modes 0 and 3 send true. Modes 1, 2 and every other
 * value send false.
 */
package app.channel.pick

import android.view.View
import com.weldetra.android.trion.base.Train
import com.weldetra.android.video.events.ChannelItemClickEvent
import com.weldetra.android.video.rest.Channel

class ChannelClickListener(private val channel: Channel, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            CHANNEL_SECTION_ITEM -> {
                Train.getInstance().postEvent(ChannelItemClickEvent(channel, true))
            }
            SELECTED_CHANNEL_ITEM_IN_SECTION -> {
                Train.getInstance().postEvent(ChannelItemClickEvent(channel, false))
            }
            SELECTED_CHANNEL_ITEM_IN_SEARCH -> {
                Train.getInstance().postEvent(ChannelItemClickEvent(channel, false))
            }
            SEARCH_CHANNEL_ITEM_ADD_STATUS -> {
                Train.getInstance().postEvent(ChannelItemClickEvent(channel, true))
            }
            // search channel item in remove status
            else -> {
                Train.getInstance().postEvent(ChannelItemClickEvent(channel, false))
            }
        }
    }

    companion object {
        /**
         * These are public so other classes can pass them; ChannelListObserver uses
         * SELECTED_CHANNEL_ITEM_IN_SEARCH.
         */
        const val CHANNEL_SECTION_ITEM = 0
        const val SELECTED_CHANNEL_ITEM_IN_SECTION = 1
        const val SELECTED_CHANNEL_ITEM_IN_SEARCH = 2
        const val SEARCH_CHANNEL_ITEM_ADD_STATUS = 3
    }
}
