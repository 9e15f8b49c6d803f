/*
 * Handles the three buttons of the meditation category screen, chosen by the action number. Action
 * 0 goes back, action 1 opens the pack's intro screen, and any other value calls Blaster and then
 * the view model's category page opener.
 */
package app.meditation.listeners

import android.content.Intent
import android.view.View
import com.weldetra.android.meditation.MeditationCategoryActivity
import com.weldetra.android.meditation.MeditationIntroActivity
import com.weldetra.log.Blaster

class MeditationCategoryButtonClick : View.OnClickListener {
  val activity: MeditationCategoryActivity
  val action: Int // 0: backButton; 1: learn more button; 2: unlockAllButton

  constructor(activity: MeditationCategoryActivity, action: Int) {
    this.activity = activity
    this.action = action
  }

  override fun onClick(v: View) {
    when (action) {
      0 -> activity.onBackPressed()
      1 -> {
        // The session shown at the pager's current position supplies its id only for the Blaster
        // call. The intro screen is opened with the pack id alone.
        val sessionId = activity.adapter.getSession(activity.pager.currentItem).id
        Blaster.logWithTwoParams("button_click_meditation_pack_session_learn_more", "pack_id", activity.packageId, "session_id", sessionId)
        activity.startActivity(
          MeditationIntroActivity.createIntent(activity, activity.packageId)
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        )
      }
      else -> {
        Blaster.logWithTwoParams("button_click_meditation_unlock_all", "pack_id", activity.packageId, "page_source", "meditation session page")
        activity.viewModel.openCategoryPage(activity, "mt category bottom button")
      }
    }
  }

}
