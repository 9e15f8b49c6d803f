/*
 * Shows the GDPR consent check to users in the EEA whose consent the server does not report as
 * accepted.
 */
package com.weldetra.android.kaylee.popup

import com.weldetra.android.prima.gdpr.GDPRActivity
import com.weldetra.android.trion.base.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GDPRCheckPopup : Popup {
    override val name: String
        get() = "gdpr_check_popup"

    override val priority: Int
        get() = 0

    override fun shouldShow(): Boolean = false

    override suspend fun canPopup(context: PopupContext): Boolean {
        if (!super.canPopup(context)) return false
        if (!GDPRActivity.isInEea(context.context)) return false
        // Runs the blocking call on the IO dispatcher; any error gives null, which the line below
        // counts as not accepted.
        val gdprResponse = withContext(Dispatchers.IO) {
            try {
                context.gdprApi.getGDPR().toBlocking().first()
            } catch (ignore: Throwable) {
                null
            }
        }
        return !(gdprResponse?.data?.accepted ?: false)
    }

    override fun show(popupContext: PopupContext) {
        recordLastPop(popupContext)
        // The cast requires a BaseActivity context; the callback passed here is empty.
        GDPRActivity.checkGDPRStatus(
            popupContext.gdprApi, popupContext.context as BaseActivity
        ) {

        }
    }
}
