/*
 * Passes a session click on to the category activity. Action 0 hands over the clicked view with 1
 * as the last argument. Any other action hands over the activity's pager with 2 and ignores the
 * clicked view.
 */
package app.meditation.listeners

import android.view.View
import com.weldetra.android.meditation.MeditationCategoryActivity
import com.weldetra.android.meditation.audio.content.MTSession

class MeditationCategorySessionClick : View.OnClickListener {
  val activity: MeditationCategoryActivity
  val session: MTSession
  val action: Int // 0: open from the clicked view; else: open from the pager

  constructor(activity: MeditationCategoryActivity, session: MTSession, action: Int) {
    this.activity = activity
    this.session = session
    this.action = action
  }

  override fun onClick(v: View) {
    when (action) {
      0 -> activity.onSessionClick(session, v, 1)
      else -> activity.onSessionClick(session, activity.pager, 2)
    }
  }

}
