/*
 * Runs one activity step chosen by mode. Mode 0 pulls data through a SignUpActivity's puller. Mode
 * 1 leaves sign-up for HomeActivity. Any other mode saves the pregnancy from store through a
 * BornInfoActivity's dbModel. Each cast throws if the activity does not match its mode.
 */
package app.signup

import android.content.Intent
import com.weldetra.android.kaylee.ui.home.HomeActivity
import com.weldetra.android.kaylee.ui.signup.BornInfoActivity
import com.weldetra.android.kaylee.ui.signup.SignUpActivity
import com.weldetra.android.trion.base.BaseActivity
import rx.functions.Action0
import java.io.IOException

class NurtureActivityAction(val activity: BaseActivity, val mode: Int) : Action0 {

  override fun call() {
    when (mode) {
      0 -> with(activity as SignUpActivity) {
        try {
          puller.pull()
        } catch (e: IOException) {
          // An IOException from the pull is only printed, so the action still returns normally.
          e.printStackTrace()
        }
      }
      1 -> with(activity as SignUpActivity) {

        val intent = Intent(this, HomeActivity::class.java)
        intent.putExtra("nurture.popup_premium", true)

        // The credential extra is added only when one exists.
        if (googleCredential != null) {
          intent.putExtra("nurture.credential_to_save", googleCredential)
        }

        // CLEAR_TASK with NEW_TASK makes HomeActivity the root of a fresh task, so sign-up screens
        // are gone from the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
      }
      else -> {
        (activity as BornInfoActivity).dbModel.savePregnancyFromStore()
      }
    }
  }

}
