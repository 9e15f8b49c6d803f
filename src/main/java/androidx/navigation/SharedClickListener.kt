package androidx.navigation

import android.view.View
import android.widget.ImageView
import com.google.android.gms.ads.nativead.NativeAdView
import com.weldetra.android.kaylee.ui.newhome.cards.DailyVideoCard
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.base.Train
import com.weldetra.android.video.events.PlayerMuteEvent

/**
 * Click listener shared by several views; [kind] picks the branch and [target] is the object it acts on.
 * Kind 2 forwards a click on a native ad to its call-to-action view; kind 17 toggles the daily
 * video card's sound. Other kinds do nothing.
 */
class SharedClickListener(@JvmField val target: Any?, @JvmField val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            2 -> (target as NativeAdView).callToActionView?.performClick()
            17 -> {
                val holder = target as DailyVideoCard.DailyVideoCardViewHolder
                // No player yet means nothing is playing, so there is nothing to mute.
                val player = holder.player ?: return
                // toggleMute returns the new state; the icon and the event both use it.
                val isMute = player.toggleMute()
                (view as ImageView).setImageResource(if (isMute) R.drawable.ic_mute else R.drawable.ic_unmute)
                Train.getInstance().postEvent(PlayerMuteEvent(isMute, holder.topic.id))
            }
        }
    }
}
