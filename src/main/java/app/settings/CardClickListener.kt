/*
 * Handles a click on the profile cards. When card2 sits above card1 in elevation, the click
 * replays the swap animation, forward for NONPREMIUM_CARD2_TYPE and backward for any other type.
 * Otherwise it opens a premium screen with a source label.
 */
package app.settings

import android.animation.ValueAnimator
import android.view.View
import androidx.cardview.widget.CardView
import com.weldetra.android.kaylee.model.PremiumManager
import com.weldetra.android.kaylee.ui.me.ProfileCardHelper

class CardClickListener(
    private val card1: CardView,
    private val card2: CardView,
    private val animator: ValueAnimator,
    private val helper: ProfileCardHelper,
    private val type: Int
) : View.OnClickListener {

  companion object {

    const val NONPREMIUM_CARD2_TYPE = 0
  }

  override fun onClick(v: View) {

    when (type) {
      NONPREMIUM_CARD2_TYPE -> {
        if (card1.translationZ < card2.translationZ) {
          // Cancelling first stops any run in progress before the animation plays again.
          animator.cancel()
          animator.start()

        } else {
          PremiumManager.navigateToPremium(helper.context, "general", "profile card")
        }
      }
      else -> {
        if (card1.translationZ < card2.translationZ) {
          animator.cancel()
          animator.reverse()

        } else {
          PremiumManager.startPremiumActivity(helper.context, "profile card")
        }
      }
    }
  }
}
