/*
 * Refreshes the profile fragment when run. Both branches call the same method, so the type has no
 * effect.
 */
package app.settings

import com.weldetra.android.kaylee.ui.me.ProfileFragment

class ProfileRefreshRunnable(private val fragment: ProfileFragment, private val type: Int) : Runnable {

  override fun run() {
    when (type) {
      0 -> {
        fragment.refreshProfile()
      }
      else -> {
        fragment.refreshProfile()
      }
    }

  }
}
