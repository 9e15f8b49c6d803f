/*
 * Handles the done button (mode 0) and the search close button (any other mode) of the
 * pick-channel activity. When isRemoveAllChannels is set, both call confirm(). Otherwise done
 * calls cancel(), and close calls closeSearch with the view model's selected channels, or an empty
 * list when none are held.
 */
package app.channel.pick

import android.view.View
import com.weldetra.android.video.videoeditor.pickchannel.PickChannelActivity

class PickChannelClickListener(private val activity: PickChannelActivity, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            DONE_BUTTON -> {
                if (activity.isRemoveAllChannels) {
                    activity.confirm()
                } else {
                    activity.cancel()
                }
            }
            // close button in search mode
            else -> {
                if (activity.isRemoveAllChannels) {
                    activity.confirm()
                } else {
                    activity.closeSearch(activity.viewModel.selectedChannels.value ?: emptyList())
                }
            }
        }
    }

    companion object {
        private const val DONE_BUTTON = 0
    }
}
