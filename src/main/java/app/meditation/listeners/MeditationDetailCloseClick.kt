/*
 * Handles the two buttons of the dialog that asks whether to leave a meditation session. Quit
 * stops the media controller, releases the browser helper and hides the content layout through
 * RevealAnimationHelper. Resume only calls Blaster and leaves playback alone. The which argument
 * is never read.
 */
package app.meditation.listeners

import android.content.DialogInterface
import com.weldetra.android.meditation.MeditationDetailActivity
import com.weldetra.android.meditation.RevealAnimationHelper
import com.weldetra.log.Blaster

class MeditationDetailCloseClick : DialogInterface.OnClickListener {
  val activity: MeditationDetailActivity
  val action: Int // 0: quit; 1: resume

  constructor(activity: MeditationDetailActivity, action: Int) {
    this.activity = activity
    this.action = action
  }

  override fun onClick(dialog: DialogInterface, which: Int) {
    when (action) {
      0 -> {
        Blaster.logWithTwoParams("button_click_meditation_pack_session_detail_close_quit", "pack_id", activity.packageId, "session_id", activity.sessionId)
        activity.mMediaBrowserHelper.also {
          it.getMediaController().stop()
          it.release()
        }

        activity.contentLayout.let {
          RevealAnimationHelper.hide(activity, it)
        }
      }
      else -> {
        Blaster.logWithTwoParams("button_click_meditation_pack_session_detail_close_resume", "pack_id", activity.packageId, "session_id", activity.sessionId)
      }
    }
  }

}
