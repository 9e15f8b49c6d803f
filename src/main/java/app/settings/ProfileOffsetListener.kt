/*
 * Cross-fades the profile header as the app bar moves, but only while the fragment is visible.
 */
package app.settings

import android.view.View
import com.weldetra.android.kaylee.ui.me.ProfileFragment
import com.google.android.material.appbar.AppBarLayout

class ProfileOffsetListener(private val fragment: ProfileFragment) : AppBarLayout.OnOffsetChangedListener {

  override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
    if (fragment.isVisible) {
      // An offset of 0 means the bar is fully expanded. The title is then hidden and reset to
      // alpha 0, so its next fade-in starts from transparent. Any nonzero offset fades the title
      // in and the detail containers out.
      if (verticalOffset == 0) {
        fragment.binding!!.collapsedTitle.run {
          visibility = View.GONE
          alpha = 0f
        }
        for (container in fragment.profileCardHelper.detailContainers) {
          container.animate().alpha(1f).start()
        }
      } else {
        fragment.binding!!.collapsedTitle.run {
          visibility = View.VISIBLE
          animate().alpha(1f).start()
        }
        for (container in fragment.profileCardHelper.detailContainers) {
          container.animate().alpha(0f).start()
        }
      }
    }
  }

}
