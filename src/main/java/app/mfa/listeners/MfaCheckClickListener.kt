/*
 * Records a click event tagged with the activity's pageSource, then either ends MFACheckActivity
 * as cancelled or calls its verifyCode.
 */
package app.mfa.listeners

import android.app.Activity
import android.view.View
import com.weldetra.android.prime.mfa.ui.MFACheckActivity
import com.weldetra.log.Blaster

/**
 * An [View.OnClickListener] for [MFACheckActivity].
 *
 * Action 0 is "not now"; any other action confirms.
 */
class MfaCheckClickListener(val mActivity: MFACheckActivity, val mAction: Int) : View.OnClickListener {
  override fun onClick(view: View) {
    when (mAction) {
      0 -> {
        Blaster.logWithParam("button_click_mfa_security_check_not_now", "page_source", mActivity.pageSource)
        // RESULT_CANCELED is set before finish so that the caller receives the cancel result when
        // the activity closes.
        mActivity.setResult(Activity.RESULT_CANCELED)
        mActivity.finish()
      }
      else -> {
        Blaster.logWithParam("button_click_mfa_security_check_comfirm", "page_source", mActivity.pageSource)
        mActivity.verifyCode()
      }
    }
  }
}
