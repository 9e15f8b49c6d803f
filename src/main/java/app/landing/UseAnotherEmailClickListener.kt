/*
 * Handles the dialog button for using a different email during onboarding. It tags the shared map,
 * logs the click with the current progress, and clears the stored email. It then either steps back
 * or broadcasts an event that clears the email, depending on the sign-up flow.
 */
package app.landing

import android.content.DialogInterface
import com.weldetra.android.kaylee.event.SignupClearEmailEvent
import com.weldetra.android.kaylee.prefs.OnboardingPref
import com.weldetra.android.kaylee.ui.landing.BoardingActivity
import com.weldetra.android.trion.base.Train
import java.util.HashMap

class UseAnotherEmailClickListener (private val mMap: HashMap<String, String>, private val activity : BoardingActivity, private val mProgress : Float, private val mSignupFlow : Int ) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, position: Int) {
        // The caller's map is changed in place, so any earlier "type" value is overwritten.
        mMap["type"] = "use_another_email"
        activity.manager.logEvent("button_click_onboarding_email_existing", mProgress, mMap)
        OnboardingPref.setEmail("")
        // Flow 1 leaves the screen with back. Any other value keeps the screen and posts a
        // SignupClearEmailEvent on Train.
        when(mSignupFlow) {
            1 -> activity.onBackPressed()
            else -> Train.getInstance().postEvent(SignupClearEmailEvent())
        }
    }
}
