/*
 * Either records a start event and launches MFAConfirmActivity before closing MFAIntroDialog, or
 * only closes the dialog, depending on mAction.
 */
package app.mfa.listeners

import android.content.Intent
import android.view.View
import com.weldetra.android.prime.mfa.ui.MFAConfirmActivity
import com.weldetra.android.prime.mfa.ui.MFAIntroDialog
import com.weldetra.log.Blaster

/**
 * An [android.view.View.OnClickListener] for [MFAIntroDialog].
 *
 * Action 0 starts the confirmation flow; any other action just dismisses the dialog.
 */
class MfaIntroClickListener(val mDialog: MFAIntroDialog,
                            val mAction: Int) : View.OnClickListener {
  override fun onClick(view: View?) {
    when (mAction) {
      0 -> {
        Blaster.logWithTwoParams("button_click_mfa_authentication_intro",
            "page_source", mDialog.pageSource, "type", "start")
        // The confirm activity is launched first and the dialog is dismissed afterwards, so the
        // intro closes only once the next screen has been started.
        mDialog.startActivity(Intent(mDialog.context, MFAConfirmActivity::class.java))
        mDialog.dismiss()
      }
      else -> mDialog.dismiss()

    }
  }
}
