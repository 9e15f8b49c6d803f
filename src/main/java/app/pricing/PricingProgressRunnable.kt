/*
 * Shows or hides the purchase-verification ProgressDialog kept on the pricing activity, creating
 * it on the first show and reusing it afterwards. Both branches act only while the activity is
 * resumed.
 */
package app.pricing

import android.app.ProgressDialog
import com.weldetra.android.nurture.R
import com.weldetra.android.swerve.BasePricingActivity

// type 0 shows the verification progress dialog, any other value hides it.
class PricingProgressRunnable(@JvmField val activity: BasePricingActivity, @JvmField val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                if (activity.isResumed) {
                    // The dialog is created once with an empty title, and later shows reuse that
                    // same instance.
                    if (activity.progressDialog == null) {
                        activity.progressDialog = ProgressDialog.show(
                            activity,
                            "",
                            activity.getString(R.string.verify_purchase)
                        )
                    } else if (!activity.progressDialog!!.isShowing) {
                        activity.progressDialog!!.show()
                    }
                }
            }
            else -> {
                // A hide request made while the activity is not resumed does nothing, so the
                // dialog stays up.
                if (activity.isResumed && activity.progressDialog != null && activity.progressDialog!!.isShowing) {
                    activity.progressDialog!!.dismiss()
                }
            }
        }
    }
}
