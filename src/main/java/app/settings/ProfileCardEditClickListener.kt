/*
 * Opens the React Native edit-profile module in RNShellActivity when the profile card's edit
 * control is clicked. The EDIT_PHOTOS_TYPE branch and the other branch start the same module path,
 * with an empty argument map and null as the third argument.
 */
package app.settings

import android.view.View
import com.facebook.react.bridge.Arguments
import com.weldetra.android.freeway.rn.RNShellActivity
import com.weldetra.android.kaylee.ui.me.ProfileCardHelper

class ProfileCardEditClickListener(private val helper: ProfileCardHelper, private val type: Int) : View.OnClickListener {

  companion object {

    const val EDIT_PHOTOS_TYPE = 0
  }

  override fun onClick(it: View?) {
    when (type) {
      EDIT_PHOTOS_TYPE -> {
        val moduleName = "/community/edit_profile"
        val params = Arguments.createMap()
        Arguments.createMap()

        RNShellActivity.start(helper.context, moduleName, null, params)
      }
      else -> {
        val moduleName = "/community/edit_profile"
        val params = Arguments.createMap()
        Arguments.createMap()

        RNShellActivity.start(helper.context, moduleName, null, params)

      }
    }
  }
}
