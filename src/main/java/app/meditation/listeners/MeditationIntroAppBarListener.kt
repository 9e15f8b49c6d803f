/*
 * Darkens the back icon as the app bar collapses by multiplying it with a grey that follows the
 * scroll offset.
 */
package app.meditation.listeners

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import com.google.android.material.appbar.AppBarLayout

class MeditationIntroAppBarListener : AppBarLayout.OnOffsetChangedListener {
  val totalScrollRange: Float
  val backIcon: Drawable

  constructor(backIcon: Drawable, totalScrollRange: Float) {
    this.backIcon = backIcon
    this.totalScrollRange = totalScrollRange
  }

  override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
    val startValue = 255
    // verticalOffset runs from 0 down to minus the scroll range, so the grey goes from 255 when
    // expanded to 112 when fully collapsed. Halfway gives -0.5 * 143 + 255 = 183.5, which
    // truncates to 183.
    var finalValue = ((verticalOffset / totalScrollRange) * 143 + startValue).toInt()
    backIcon.setColorFilter(Color.argb(0xFF, finalValue, finalValue, finalValue), PorterDuff.Mode.MULTIPLY)
  }

}
