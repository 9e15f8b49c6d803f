package com.weldetra.android.kaylee.ui.landing

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import app.landing.DismissClickListener
import app.landing.GoogleEmailDialogClickListener
import com.weldetra.android.kaylee.data.SignUpExcption
import com.weldetra.android.kaylee.prefs.OnboardingPref
import com.weldetra.android.kaylee.ui.RootActivity
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.mfa.rest.MFAException
import com.weldetra.android.prime.utils.MFAUtil
import com.weldetra.android.prima.AccountInfo
import com.google.android.gms.common.api.ApiException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch
import timber.log.Timber

class NewWelcomeActivity : BoardingActivity() {
    private val viewModel by viewModels<NewWelcomeViewModel>()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Timber.d("onActivityResult resultCode: $requestCode")
        when (requestCode) {
            2 -> {
                // Result of the one-tap sign-in intent sender
                if (data == null) {
                    // A null result shows no dialog and starts no sign-in.
                    return
                }
                // This dialog cannot be cancelled, so every path of handleGoogleResult dismisses
                // it, both in catch and in collect.
                progressDialog =  ProgressDialog.show(this, null, getString(R.string.common_loading_server), false)

                lifecycleScope.launch {
                    handleGoogleResult(data)
                }

            }
            // MFA verification for Google sign-in finished
            9005 -> if (resultCode == Activity.RESULT_OK) {
                // With no saved Google result there is nothing to retry, so an MFA success is
                // ignored.
                val intent = viewModel.pendingIntent ?: return
                progressDialog =  ProgressDialog.show(this, null, getString(R.string.common_loading_server), false)
                lifecycleScope.launch {
                    handleGoogleResult(intent)
                }
            }
            9006 -> if (resultCode == Activity.RESULT_OK) {
                // A token saved by the view model is reused to finish sign-in once the 9006 flow
                // reports success.
                val token = viewModel.pendingToken ?: return
                viewModel.signInWithToken(this, token)
            }
            // On success these flows pass their result data straight back to this activity's
            // caller.
            20001, 20002, 20004 -> {
                 if(resultCode == Activity.RESULT_OK){
                     setResult(Activity.RESULT_OK,data)
                     Timber.d("onActivityResult finish")
                     finish()
                 }
            }
        }
    }

    private suspend fun handleGoogleResult(data: Intent) {
        // Saved before signing in so that, after MFA succeeds under request code 9005, the same
        // Google result can be sent through sign-in again.
        viewModel.pendingIntent = data
        viewModel.signInWithGoogle(data)
            .catch { e->
                progressDialog?.dismiss()
                when (e) {
                    is SignUpExcption -> {
                        // This code gets a dialog offering sign-in with the e-mail already in use;
                        // other sign-up errors only show a message.
                        if (e.code == 1000202) {
                            AlertDialog.Builder(this@NewWelcomeActivity)
                                .setMessage(R.string.welcome_signup_with_google_failed_email_used)
                                .setCancelable(true)
                                .setNegativeButton("Cancel", DismissClickListener())
                                .setPositiveButton(
                                    R.string.title_activity_sign_in,
                                    GoogleEmailDialogClickListener(e.email, this@NewWelcomeActivity)
                                )
                                .show()

                        } else {
                            postOnUiThreadIntString(0, e.message)
                        }
                    }
                    is MFAException -> {
                        // The MFA result comes back through request code 9005 in onActivityResult,
                        // which replays the saved Google result.
                        MFAUtil.startMfaForResult(this@NewWelcomeActivity, e, 9005)
                    }
                    is ApiException -> {
                        // Sign in canceled
                        if(e.statusCode == 16){
                            Timber.d(" google cancel")
                        } else {
                            postOnUiThreadIntString(0, e.message)
                        }
                    }
                    else -> {
                         postOnUiThreadIntString(0, e.message)
                    }
                }
            }
            .collect {
                progressDialog?.dismiss()
                // A null result just ends with the dialog dismissed.
                if(it != null)
                    viewModel.handleSignUpSuccess(this, it)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            welcomePage(viewModel)
        }

        viewModel.actionsAlias.observe(this) { pendingAction ->
            when (pendingAction.type.ordinal) {
                // Finish the landing page and open the root screen
                3 -> {
                    setResult(Activity.RESULT_OK)
                    Timber.d("pendingAction finish")
                    startActivity(Intent(this, RootActivity::class.java))
                    finish()
                }
                // Start the given intent for a result
                4 -> {
                    // The action must carry an Intent under "intent" and an Int under
                    // "request_code"; otherwise these casts throw.
                    val googleIntent = pendingAction.data["intent"] as Intent
                    val requestCode = pendingAction.data["request_code"] as Int
                    startActivityForResult(googleIntent, requestCode)
                }
            }
        }

        // Age-limited users get neither the one-tap prompt nor the resumed boarding below.
        if(globalPrefs.getBoolean("age_limited",false)){
            return
        }

        lifecycleScope.launch {
            // With no account info and no stored user, one-tap sign-in is offered; otherwise
            // unfinished boarding is resumed.
            viewModel.accountInfo.asFlow().transform<AccountInfo?, IntentSender?> {
                if (it == null &&
                    viewModel.userManager.getUser() == null) {
                    viewModel.beginFlow(BoardingManager.Type.SIGN_IN_GOOGLE)
                    viewModel.launchOneTapSignIn(true)
                        .catch {
                            // A failure to get a one-tap sender only shows a toast, and nothing is
                            // emitted.
                            Toast.makeText(
                                this@NewWelcomeActivity,
                                "Google account unavailable. " + it.localizedMessage,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        .collect { sender ->
                            emit(sender)
                        }
                    // Nothing else is emitted, so the boarding block below applies only when a
                    // user or account exists.
                    return@transform
                }
                initOnboardingPref()
                // Runs only for a stored user whose boardingCompleted flag is not set.
                if(!OnboardingPref.preferences.get().getBoolean("boardingCompleted", false) && viewModel.userManager.getUser() != null){
                    // Set up the remaining boarding steps for a Google sign-in
                    val manager = viewModel.boardingManager
                    manager.type = BoardingManager.Type.SIGN_IN_GOOGLE
                    val user = manager.userManager.getUser()
                    if (user != null) {
                        // The due-date step is added only when neither the prefs hold a due date
                        // nor the user has any pregnancy.
                        val noDueDate = TextUtils.isEmpty(manager.onboardingPref.dueDate)
                        val tasks = manager.tasks
                        if (noDueDate) {
                            val pregnancies = user.pregnancies
                            if (pregnancies == null || pregnancies.isEmpty()) {
                                tasks.add(BoardingManager.Task.DUE_DATE)
                            }
                        }
                        // A zero or negative timestamp counts as no birthday.
                        if (user.birthdayTimestamp <= 0L) {
                            tasks.add(BoardingManager.Task.ENTER_BIRTHDAY)
                        }
                        if (!OnboardingPref.preferences.get().getBoolean("isPremium", false)) {
                            tasks.add(BoardingManager.Task.LGP)
                            tasks.add(BoardingManager.Task.PAYWALL)
                        }
                        tasks.add(BoardingManager.Task.HOME)
                        // The LGP task stays queued but is marked skipped when the feature is off
                        // or hasLGP is false.
                        if (!manager.lgpEnabled || !OnboardingPref.preferences.get().getBoolean("hasLGP", false)) {
                            manager.skippedTasks[BoardingManager.Task.LGP] = true
                        }
                    }
                    viewModel.attachContext(this@NewWelcomeActivity)

                    finish()
                }
            }
                .collect {
                    if (it != null) {
                        // Request code 2 routes the one-tap result back into onActivityResult.
                        startIntentSenderForResult(
                            it, 2,
                            null, 0, 0, 0
                        )
                    }
                }
        }
    }

    override fun  onResume() {
        super.onResume()
        logEvent("page_impression_onboarding_signin_landing", 0f, emptyMap())
    }

}
