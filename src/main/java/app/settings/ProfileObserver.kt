/*
 * Reacts to LiveData changes on the profile screen by type. Type 0 toggles a loading indicator.
 * Type 1 switches the header, banners, badge and toolbar scrim between active and inactive looks.
 * Any other type forwards the value to a function target.
 */
package app.settings

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.weldetra.android.kaylee.ui.me.ProfileFragment
import com.weldetra.android.nurture.R

class ProfileObserver(private val target: Any, private val type: Int) : Observer<Any> {

  override fun onChanged(t: Any?) {
    when (type) {
      0 -> {
        val fragment = target as ProfileFragment
        // Expects a non-null Boolean: true shows the indicator and false removes it from the
        // layout. The binding must be set, because !! throws otherwise.
        fragment.binding!!.indicatorView.visibility = if (t as Boolean) View.VISIBLE else View.GONE
      }
      1 -> {
        val fragment = target as ProfileFragment
        // A null value leaves the current header untouched.
        if (t == null)
          return
        if (t as Boolean) {
          fragment.binding!!.run {
            activeHeader.container.visibility = View.VISIBLE
            inactiveHeader.container.visibility = View.GONE
            inactiveBanner.visibility = View.GONE
            activeBanner.visibility = View.VISIBLE
            collapsingToolbar.setContentScrimColor(Color.BLACK)
            activeBadge.visibility = View.VISIBLE
          }
        } else {
          fragment.binding!!.run {
            activeHeader.container.visibility = View.GONE
            inactiveHeader.container.visibility = View.VISIBLE
            inactiveBanner.visibility = View.VISIBLE
            activeBanner.visibility = View.GONE
            activeBadge.visibility = View.GONE
            // requireContext() throws if the fragment is detached, so this branch needs an
            // attached fragment.
            collapsingToolbar.setContentScrimColor(ContextCompat.getColor(fragment.requireContext(), R.color.green))
          }
        }
      }
      else -> {
        val function = target as Function1<Any?, Unit>
        function.invoke(t)
      }
    }
  }
}
