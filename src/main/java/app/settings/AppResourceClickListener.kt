/*
 * Handles a click on an app entry of the profile page. LAUNCH_APP_TYPE logs a launch event and
 * opens the app by its package name. Any other type logs a download event and opens the market
 * page for that package.
 */
package app.settings

import android.view.View
import com.weldetra.android.kaylee.ui.me.ProfileFragment
import com.weldetra.android.prima.PrimaIntentUtils
import com.weldetra.log.Blaster

class AppResourceClickListener(
    private val name: String,
    private val fragment: ProfileFragment,
    private val appResource: ProfileFragment.AppResource,
    private val type: Int
) : View.OnClickListener {

  companion object {

    /**
     * Every other value selects the market branch.
     */
    const val LAUNCH_APP_TYPE = 0
  }

  override fun onClick(v: View?) {
    when (type) {
      LAUNCH_APP_TYPE -> {
        Blaster.logWithTwoParams("button_click_launch_app", "app_name", name, "page_source", "morepage")
        PrimaIntentUtils.launchApp(fragment.context, appResource.app.packageName)
      }
      else -> {
        Blaster.logWithTwoParams("button_click_download_app", "app_name", name, "page_source", "morepage")
        PrimaIntentUtils.openMarket(fragment.context, appResource.app.packageName)
      }
    }
  }
}
