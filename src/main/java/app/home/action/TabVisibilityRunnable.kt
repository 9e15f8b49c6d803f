/*
 * Shows or hides a red dot on a home tab: mode 0 targets the community tab through hintView, and
 * any other mode targets the shop tab through secondaryView.
 */
package app.home.action

import android.view.View
import com.weldetra.android.kaylee.ui.home.HomeActivity
import com.weldetra.android.nurture.R

class TabVisibilityRunnable(val visible: Boolean, private val activity: HomeActivity, private val mode: Int) : Runnable {
  override fun run() {
    when(mode) {
      0 -> {
        if (visible) {
          // The dot view is created once and cached on the activity, so later calls only toggle
          // its visibility; hiding it before it exists does nothing.
          if (activity.hintView == null) {
            activity.hintView = activity.addRedDot(R.id.tab_community)
          }
          activity.hintView?.visibility = View.VISIBLE
        } else {
          activity.hintView?.visibility = View.GONE
        }
      }
      else -> {
        if (visible) {
          if (activity.secondaryView == null) {
            activity.secondaryView = activity.addRedDot(R.id.tab_shop)
          }
          activity.secondaryView?.visibility = View.VISIBLE
        } else {
          activity.secondaryView?.visibility = View.GONE
        }
      }
    }
  }
}
