/*
 * Runs the click action chosen by a fixed index given at construction and ignores which button was
 * pressed. Some indices dismiss or cancel the dialog, others only log or send analytics, and
 * unknown indices dismiss.
 */
package app.dialog

import android.content.DialogInterface
import com.weldetra.log.Blaster
import timber.log.Timber

class DialogClickListener(private val index:Int) : DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface, which: Int) {
    when (index) {
      0 -> dialog.dismiss()
      1 -> Timber.d("onClickCancel")
      2-> Timber.d("onClickCancel")
      3 -> dialog.dismiss()
      4 -> dialog.dismiss()
      // Indices that only log make no dismiss or cancel call here.
      5 -> Blaster.dispatch("button_click_change_password_cancel", null)
      6 -> dialog.dismiss()
      7 -> Blaster.dispatch("button_click_change_password_cancel", null)
      8 -> Blaster.dispatch("button_click_change_password_save", null)
      9 -> dialog.dismiss()
      10 -> dialog.dismiss()
      11 -> {
        Blaster.logWithTwoParams("button_click_onboarding_email_existing", "type",
            "use_another_email", "page_source",
            "onboarding_signup_page")
      }
      // Unlike dismiss, cancel also notifies any cancel listener set on the dialog.
      12 -> dialog.cancel()
      // Index 13 does nothing at all.
      13 -> return
      else -> dialog.dismiss()
    }
  }
}
