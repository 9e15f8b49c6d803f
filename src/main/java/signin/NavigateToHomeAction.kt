/*
 * Sends the user from sign-in to the home screen, then closes the progress dialog.
 */
package signin

import android.app.ProgressDialog
import android.content.Intent
import com.weldetra.android.kaylee.ui.home.HomeActivity
import com.weldetra.android.kaylee.ui.signin.SignInActivity
import rx.functions.Action0

class NavigateToHomeAction(private val activity: SignInActivity,
                           private val progressDialog: ProgressDialog) : Action0 {

  override fun call() {
    var intent = Intent(activity, HomeActivity::class.java)
    // Clearing the task makes HomeActivity the only activity in a new task, so Back cannot return
    // to sign-in.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
    activity.startActivity(intent)
    progressDialog.dismiss()
  }
}
