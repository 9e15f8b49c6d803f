/*
 * Base for the onboarding screens: it injects the shared BoardingManager and UserManager, builds
 * preference helpers in onCreate, and sends logging through the manager so each event gets the
 * common onboarding parameters. It also provides the email-in-use dialog and a launcher for the
 * LGP screen whose result runs a one-shot callback.
 */
package com.weldetra.android.kaylee.ui.landing

import android.app.ProgressDialog
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import app.landing.EmailExistingClickListener
import app.landing.UseAnotherEmailClickListener
import com.weldetra.android.kaylee.model.UserManager
import com.weldetra.android.kaylee.prefs.GlobalPrefs
import com.weldetra.android.kaylee.prefs.OnboardingPref
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.base.BaseActivity
import dagger.android.AndroidInjection
import javax.inject.Inject

abstract class BoardingActivity : BaseActivity() {
    /**
     * Set this before launching lgpLauncher. It runs once when the result arrives and is then
     * cleared, so a later result does not run it again; if it is null, nothing runs.
     */
    var onDone: (() -> Unit)? = null
    @Inject lateinit var manager: BoardingManager

    @Inject lateinit var userManager: UserManager
    /**
     * Both are assigned in onCreate, so reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var globalPrefs: GlobalPrefs
    lateinit var onboardingPref: OnboardingPref

    var progressDialog: ProgressDialog? = null

    /**
     * This is registered while the activity is being constructed, because the Activity Result API
     * requires registration before the activity starts; the Float input goes to OpenLGPContract.
     */
    val lgpLauncher: ActivityResultLauncher<Float> = registerForActivityResult(NewSignUpV2Activity.OpenLGPContract()) {
        onDone?.invoke()
        onDone = null
    }

    /**
     * A registrationType of 0 selects the same-app message and any other value selects the
     * other-app one. Both button listeners get the same logging params and completedSteps, so
     * their follow-up events carry the same step and page_source.
     */
    fun showEmailInUseDialog(registrationType: Int, source: String, completedSteps: Float) {
        val loggingParams = hashMapOf("page_source" to source)
        manager.logEvent("page_impression_onboarding_email_existing", completedSteps, loggingParams)

        val messageId = if (registrationType == 0) R.string.email_already_in_use_content
            else R.string.email_already_in_use_content_other_app

        AlertDialog.Builder(this)
            .setMessage(messageId)
            .setCancelable(true)
            .setNegativeButton(R.string.email_already_in_use_sign_in_button,
                    EmailExistingClickListener(loggingParams, this, completedSteps))
            .setPositiveButton(R.string.email_already_in_use_try_again_button,
                    UseAnotherEmailClickListener(loggingParams, this, completedSteps, registrationType))
            .show()
    }

    fun logPageImpression(page: String) {
        // The step comes from the manager's current progress, e.g. 2.5 in the email flow at
        // USER_INFO with a half step.
        manager.logEvent(page, manager.progress, mapOf())
    }

    fun logEvent(mvt: String, step: Float, params: Map<String, String>) {
        manager.logEvent(mvt, step, params)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection happens before super.onCreate so that manager and userManager are set before
        // any onCreate body uses them.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        globalPrefs = GlobalPrefs(this)
        onboardingPref = OnboardingPref(this)
    }
}
