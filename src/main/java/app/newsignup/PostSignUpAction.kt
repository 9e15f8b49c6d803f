/*
 * An Rx Action0 run during sign-up. Mode 0 pulls data through the activity's puller and prints,
 * then swallows, any IOException. Any other mode leaves sign-up for the home screen.
 */
package app.newsignup

import android.content.Intent
import androidx.core.app.TaskStackBuilder
import com.weldetra.android.kaylee.ui.home.HomeActivity
import com.weldetra.android.kaylee.ui.newsignup.NewSignUpActivity
import java.io.IOException
import rx.functions.Action0

class PostSignUpAction(val activity: NewSignUpActivity, val mode: Int) : Action0 {
  override fun call() {
    when (mode) {
      0 -> {
        try {
          val puller = activity.puller
          puller.pull()
        } catch (e: IOException) {
          e.printStackTrace()
        }
      }
      else -> {
        val intent = Intent(activity, HomeActivity::class.java)
        intent.putExtra("nurture.popup_premium", true)
        val credential = activity.credential
        if (credential != null) {
          intent.putExtra("nurture.credential_to_save", credential)
        }
        // Starting a new task and clearing the old one removes the sign-up screens from the back
        // stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        val builder = TaskStackBuilder.create(activity).addNextIntentWithParentStack(intent)
        builder.addNextIntentWithParentStack(HomeActivity.createIntent(activity)).startActivities()
        // Onboarding prefs are cleared only after the activities have been started.
        activity.onboardingPref.clear()
        activity.finish()
      }
    }
  }
}
