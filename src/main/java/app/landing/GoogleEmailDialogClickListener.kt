/*
 * Handles the dialog button that moves from onboarding to sign-in. It closes the dialog and opens
 * the sign-in screen, passing the Google email ahead when there is one. It then logs the click at
 * fixed progress 0.5.
 */
package app.landing

import android.content.DialogInterface
import android.content.Intent
import com.weldetra.android.kaylee.ui.landing.NewWelcomeActivity
import com.weldetra.android.kaylee.ui.signin.SignInActivity

class GoogleEmailDialogClickListener (private val mGoogleEmail: String, private val activity : NewWelcomeActivity) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, position: Int) {
        di.dismiss()
        // An empty email adds no extra, so the sign-in screen gets no email.
        if (mGoogleEmail.isEmpty()) {
            activity.startActivity(Intent(activity, SignInActivity::class.java))
        } else {
            val intent = Intent(activity, SignInActivity::class.java)
            intent.putExtra("email", mGoogleEmail)
            activity.startActivity(intent)
        }
        // The email is logged even when it is empty.
        val map = hashMapOf<String, String>(Pair("email", mGoogleEmail), Pair("button_text", "login"))
        activity.manager.logEvent("button_click_onboarding_email_existing", 0.5f, map)
    }
}
