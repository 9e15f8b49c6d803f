/*
 * Runs one of several fixed actions, picked by the integer type given at construction, against a
 * target whose class must match that type; a mismatch throws ClassCastException only when call()
 * runs. Types 0 and 2 pull data and swallow IOException after printing its stack trace, type 1
 * refreshes a profile model, and types 3, 4 and all others switch views in video screens.
 */
package actions

import android.view.View
import com.weldetra.android.kaylee.sync.Puller
import com.weldetra.android.kaylee.ui.healthprofile.baby.DueDateBabyProfileActivity
import com.weldetra.android.kaylee.ui.signin.SignInActivity
import com.weldetra.android.video.ChooseGroupActivity
import com.weldetra.android.video.ChooseTopicActivity
import com.weldetra.android.video.PostVideoActivity
import java.io.IOException
import rx.functions.Action0

class ActionRunner(private val target: Any, private val type: Int) : Action0 {

  override fun call() {
    // Any type outside 0 to 4, such as 7 or -1, reaches the last branch and casts the target to
    // PostVideoActivity.
    when (type) {
      0 -> {
        val puller = target as Puller
        try {
          puller.pull()
        } catch (e: IOException) {
          e.printStackTrace()
        }
      }
      1 -> {
        val activity = target as DueDateBabyProfileActivity
        activity.run {
          dbModel.refresh()
        }
      }
      2 -> {
        val activity = target as SignInActivity
        try {
          activity.puller.pull()
        } catch (e: IOException) {
          e.printStackTrace()
        }

      }
      3 -> {
        val activity = target as ChooseGroupActivity

        activity.run {
          binding.groupList.visibility = View.VISIBLE
          binding.emptyState.visibility = View.GONE
          binding.progressBar.visibility = View.GONE
        }
      }
      4 -> {
        val activity = target as ChooseTopicActivity

        activity.run {
          binding.topicsContainer.visibility = View.VISIBLE
          binding.progressBar.visibility = View.GONE
        }
      }
      else -> {
        val activity = target as PostVideoActivity
        activity.run {
          binding.coverContainer.visibility = View.GONE
        }
      }
    }
  }
}
