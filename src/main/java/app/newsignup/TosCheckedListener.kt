/*
 * Shows the terms-not-accepted message through the fragment whenever the terms checkbox is
 * unchecked. Both modes act the same way, and checking the box does nothing.
 */
package app.newsignup

import android.widget.CompoundButton
import com.weldetra.android.kaylee.ui.newsignup.NewUserInfoFragment
import com.weldetra.android.nurture.R

class TosCheckedListener(val fragment: NewUserInfoFragment, val mode: Int) : CompoundButton.OnCheckedChangeListener {
  override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
    when (mode) {
      0 -> {
        if (!isChecked) {
          fragment.runOnActivityUi(R.string.sign_up_tos_not_accept, 0)
        }
      }
      else -> {
        if (!isChecked) {
          fragment.runOnActivityUi(R.string.sign_up_tos_not_accept, 0)
        }
      }
    }
  }
}
