/*
 * Dialog button handler shared by two screens, with the mode set by which secondary constructor is
 * used. The HashMap constructor gives mode 0 for the sign-up email dialog, and the
 * VideoListFragment constructor gives mode 1 for deleting a video.
 */
package app.newsignup

import com.weldetra.android.kaylee.prefs.OnboardingPref
import android.content.DialogInterface
import com.weldetra.android.kaylee.event.SignupClearEmailEvent
import com.weldetra.android.kaylee.ui.newsignup.NewSignUpActivity
import com.weldetra.android.kaylee.ui.newsignup.SignUpLoggingHelper
import com.weldetra.android.trion.base.Train
import com.weldetra.android.video.rest.VideoTopic
import com.weldetra.android.video.videolist.VideoListFragment

class EmailDialogClickListener private constructor(
  val target: Any,
  val payload: Any,
  val mode: Int,
  val backFlag: Int
) : DialogInterface.OnClickListener {
  constructor(target: VideoListFragment, backFlag: Int, payload: VideoTopic) : this(target, payload, 1, backFlag)
  /**
   * Argument order differs from the other constructor: the map comes first and the activity comes
   * second.
   */
  constructor(target: HashMap<String, String>, payload: NewSignUpActivity, backFlag: Int) : this(target, payload, 0, backFlag)

  override fun onClick(dialog: DialogInterface, which: Int) {
    when (mode) {
      0 -> {
        val map = target as HashMap<String, String>
        val activity = payload as NewSignUpActivity
        // Writes into the caller's own map object before logging it.
        map.put("type", "use_another_email")
        SignUpLoggingHelper.logEvent(activity, "button_click_onboarding_email_existing", map)
        OnboardingPref.setEmail("")
        // A backFlag of 1 goes back from the activity; any other value posts SignupClearEmailEvent
        // on the Train bus instead.
        if (backFlag == 1) {
          activity.onBackPressed()
        } else {
          Train.getInstance().postEvent(SignupClearEmailEvent())
        }
      }
      else -> {
        VideoListFragment.deleteVideo(target as VideoListFragment, backFlag, payload as VideoTopic)
      }
    }
  }
}
