/*
 * Handles the dialog button for an email that already has an account. It tags the shared map as a
 * log-in, logs the click with the current progress, and opens the sign-in screen.
 */
package app.landing

import android.content.DialogInterface
import android.content.Intent
import com.weldetra.android.kaylee.ui.landing.BoardingActivity
import com.weldetra.android.kaylee.ui.signin.SignInActivity
import java.util.HashMap

class EmailExistingClickListener (private val mMap: HashMap<String, String>, private val activity : BoardingActivity, private val mProgress : Float ) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, position: Int) {
        // The caller's map is changed in place, so any earlier "type" value is overwritten.
        mMap["type"] = "log_in"
        activity.manager.logEvent("button_click_onboarding_email_existing", mProgress, mMap)
        activity.startActivity(Intent(activity, SignInActivity::class.java))
    }
}
