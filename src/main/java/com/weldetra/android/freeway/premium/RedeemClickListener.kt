/*
 * Starts a full purchase restore from a snackbar action. It dismisses the snackbar, shows a
 * loading dialog, resets Swerve, asks the iap agent to query and restore all purchases with a
 * DebugPremiumStatusRedeem listener, and posts a waiting message. Each value of type leads to
 * these same steps.
 */
package com.weldetra.android.freeway.premium

import android.app.ProgressDialog
import android.view.View
import com.weldetra.android.swerve.Swerve
import com.google.android.material.snackbar.Snackbar

class RedeemClickListener(
    private val snackbar: Snackbar,
    private val status: DebugPremiumStatus,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                snackbar.dismiss()
                // show loader animation
                status.progressDialog = ProgressDialog.show(status, null, "Loading", false)
                Swerve.reset()
                val queryAndRestoreAllPurchasesListener = DebugPremiumStatusRedeem(status)
                status.iapAgent.queryAndRestoreAllPurchases(queryAndRestoreAllPurchasesListener)
                status.postOnUiThread(1, "Please wait... It may take a few minutes.")
            }
            else -> {
                snackbar.dismiss()
                // show loader animation
                status.progressDialog = ProgressDialog.show(status, null, "Loading", false)
                Swerve.reset()
                val queryAndRestoreAllPurchasesListener = DebugPremiumStatusRedeem(status)
                status.iapAgent.queryAndRestoreAllPurchases(queryAndRestoreAllPurchasesListener)
                status.postOnUiThread(1, "Please wait... It may take a few minutes.")
            }
        }
    }


}
