/*
 * Runnable that shows the purchase screen's verification progress dialog for type 0 and dismisses
 * it for any other type. Both branches do nothing unless the purchase screen isActive.
 */
package app.billing

import android.app.ProgressDialog
import com.weldetra.android.freeway.premium.DebugPremiumPurchase
import com.weldetra.android.nurture.R

class ProgressDialogRunnable(val purchase: DebugPremiumPurchase, val type: Int): Runnable {
    override fun run() {
        when(type) {
            0 -> {
                val defaultCode = DebugPremiumPurchase.DEFAULT_CODE4
                if (purchase.isActive){
                    // The dialog is created on the first show, using the purchase screen as
                    // Context and the verify_purchase text, then reused and shown again only when
                    // hidden.
                    if (purchase.progressDialog == null){
                        purchase.progressDialog = ProgressDialog.show(purchase, "", purchase.getString(R.string.verify_purchase))
                    } else if (!purchase.progressDialog!!.isShowing){
                        purchase.progressDialog!!.show()
                    }
                }
            }
            else -> {
                val defaultCode = DebugPremiumPurchase.DEFAULT_CODE4
                if (purchase.isActive){
                    // Only a dialog that exists and is showing gets dismissed, and the object is
                    // kept so the next show can reuse it.
                    val dialog = purchase.progressDialog
                    if(dialog!=null && dialog.isShowing) {
                        purchase.progressDialog!!.dismiss()
                    }
                }
            }
        }

    }
}
