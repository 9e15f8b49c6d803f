/*
 * Handles the two buttons of the LGP promo dialog. Both disable the tapped view, dismiss the
 * dialog and log a click event, and the go button first opens an offer link through
 * LinkDispatcher. The event name depends on which Target owns the dialog, and the button_type
 * parameter records go or leave.
 */
package app.lgp

import android.net.Uri
import android.view.View
import com.weldetra.android.kaylee.link.LinkDispatcher
import com.weldetra.android.kaylee.ui.lgp.LgpPromoDialogFragment
import com.weldetra.log.Blaster

// type 0 opens the offer, any other value leaves the promo.
class LgpPromoClickListener(
    @JvmField val fragment: LgpPromoDialogFragment,
    @JvmField val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                // Disabling the view first stops further taps from starting the offer again before
                // the dialog is gone.
                view.isEnabled = false
                // The owner's label is inserted into an already percent-encoded goto value, so the
                // label itself is not encoded here.
                fragment.startActivity(
                    LinkDispatcher.buildIntent(
                        fragment.requireContext(),
                        Uri.parse("https://promo.example/rn?goto=/lgp/offer%3Fpage_source%3D${fragment.owner.label}%26check_on_leave%3D1"),
                        true,
                        0
                    )
                )
                fragment.dismiss()
                Blaster.logWithParam(
                    when (fragment.owner) {
                        LgpPromoDialogFragment.Target.Insight -> "button_click_insight_lgp_toast"
                        LgpPromoDialogFragment.Target.Forecast -> "button_click_forecast_lgp_toast"
                    },
                    "button_type", "go"
                )
            }
            else -> {
                view.isEnabled = false
                fragment.dismiss()
                Blaster.logWithParam(
                    when (fragment.owner) {
                        LgpPromoDialogFragment.Target.Insight -> "button_click_insight_lgp_toast"
                        LgpPromoDialogFragment.Target.Forecast -> "button_click_forecast_lgp_toast"
                    },
                    "button_type", "leave"
                )
            }
        }
    }
}
