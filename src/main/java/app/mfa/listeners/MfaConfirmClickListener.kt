/*
 * Records a click event with the activity's pageSource. It then either calls enableMfa on
 * MFAConfirmActivity or returns RESULT_CANCELED and finishes the activity.
 */
package app.mfa.listeners

import android.app.Activity
import android.view.View
import com.weldetra.android.prime.mfa.ui.MFAConfirmActivity
import com.weldetra.log.Blaster

/**
 * An [android.view.View.OnClickListener] for [MFAConfirmActivity].
 *
 * Action 0 confirms; every other action cancels.
 */
class MfaConfirmClickListener(val mActivity: MFAConfirmActivity,
                              val mAction: Int) : View.OnClickListener {
  override fun onClick(view: View?) {
    when (mAction) {
      0 -> {
        Blaster.logWithParam("button_click_mfa_authentication_mobile_comfirm", "page_source", mActivity.pageSource)
        mActivity.enableMfa()
      }
      1 -> {
        Blaster.logWithParam("button_click_mfa_authentication_mobile_not_now", "page_source", mActivity.pageSource)
        // Setting the result before finish makes RESULT_CANCELED the value the caller receives.
        mActivity.setResult(Activity.RESULT_CANCELED)
        mActivity.finish()
      }
      else -> {
        // Any action other than 0 and 1 logs the same not-now event and cancels in the same way.
        Blaster.logWithParam("button_click_mfa_authentication_mobile_not_now", "page_source", mActivity.pageSource)
        mActivity.setResult(Activity.RESULT_CANCELED)
        mActivity.finish()
      }
    }
  }
}
