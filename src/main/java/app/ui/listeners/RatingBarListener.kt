/*
 * Enables the rating flow's action button only when the user picks a non-zero rating; programmatic
 * rating changes are ignored.
 */
package app.ui.listeners

import android.widget.RatingBar
import com.weldetra.android.prime.ui.widget.RatingFlow

class RatingBarListener(val ratingFlow: RatingFlow) : RatingBar.OnRatingBarChangeListener {
  override fun onRatingChanged(
    ratingBar: RatingBar?,
    rating: Float,
    fromUser: Boolean
  ) {
    if (fromUser) {
      ratingFlow.binding.actionButton.isEnabled = rating != 0f
    }
  }
}
