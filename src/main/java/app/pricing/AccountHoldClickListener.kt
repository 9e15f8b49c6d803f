/*
 * Handles the two buttons of the account-hold screen. Each logs its own Blaster event and finishes
 * the activity, and the update button first opens the subscriptions page with an ACTION_VIEW
 * intent.
 */
package app.pricing

import android.content.Intent
import android.net.Uri
import android.view.View
import com.weldetra.android.swerve.IapAccountHoldActivity
import com.weldetra.log.Blaster

// action 0 opens the Play Store subscriptions page, any other value just closes.
class AccountHoldClickListener(
    @JvmField val activity: IapAccountHoldActivity,
    @JvmField val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions")))
                Blaster.dispatch("button_click_home_premium_renewal_failed_update", null)
                // finish runs after startActivity, so the page is launched before this screen
                // closes.
                activity.finish()
            }
            else -> {
                Blaster.dispatch("button_click_home_premium_renewal_failed_close", null)
                activity.finish()
            }
        }
    }
}
