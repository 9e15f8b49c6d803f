/*
 * Runs a three-step sign-up flow (name, birthday, email) in Compose, with step position, loading
 * and button state read from NewSignUpV2ViewModel. The Next button logs the step's event and then
 * launches moveToNextWithCheck in the view model's scope. The activity watches pendingAction and
 * ageLimited and turns each outcome into navigation or a dialog. Back and the toolbar up arrow
 * step backwards through the flow until its first step, then close the screen. OpenLGPContract
 * builds the intent for a React Native onboarding page.
 */
package com.weldetra.android.kaylee.ui.landing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.core.app.TaskStackBuilder
import androidx.lifecycle.viewModelScope
import com.facebook.react.bridge.Arguments
import com.weldetra.android.freeway.rn.RNShellActivity
import com.weldetra.android.kaylee.model.SignUpUser
import com.weldetra.android.kaylee.prefs.OnboardingPref
import com.weldetra.android.kaylee.ui.home.HomeActivity
import com.weldetra.android.kaylee.ui.landing.flow.NewUserBirthdayV2
import com.weldetra.android.kaylee.ui.landing.flow.NewUserEmailV2
import com.weldetra.android.kaylee.ui.landing.flow.NewUserNameV2
import com.weldetra.android.kaylee.ui.newhome.PaywallActivity
import com.weldetra.android.kaylee.ui.signup.SignUpActivity
import com.weldetra.android.ui.cycleanalysis.compose.theme.colorPrimary
import kotlinx.coroutines.launch
import timber.log.Timber

class NewSignUpV2Activity : BoardingActivity() {
    private val viewModel: NewSignUpV2ViewModel by viewModels()

    override fun onBackPressed() {
        viewModel.run {
            // Back moves one step earlier only when the index is above 0 and the current step is
            // not the first entry of flowStepsWithoutLgp; otherwise the activity finishes.
            // loadFromPrefs runs after the index is lowered.
            if (currentStepIndex.value != 0 && currentStep.value != flowStepsWithoutLgp.value[0]) {
                currentStepIndex.value--
                loadFromPrefs()
            } else {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Bloom Cradle"
        enableHomeAsUp()
        // Set before the observers and content are registered below.
        onboardingPref = OnboardingPref(this)

        viewModel.pendingAction.observe(this) { pendingAction ->
            when (pendingAction.type) {
                PendingActionType.SIGN_UP_SUCCESS -> {
                    // NEW_TASK plus CLEAR_TASK drops the existing task. TaskStackBuilder then
                    // starts Home with Paywall on top of it, so Paywall shows first and Back from
                    // it returns to Home.
                    Intent(this, HomeActivity::class.java).apply {
                        putExtra("nurture.popup_premium", true)
                        // The credential extra is added only when the view model holds one.
                        viewModel.credential?.let {
                            putExtra("nurture.credential_to_save", it)
                        }
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    }.let { intent ->
                        TaskStackBuilder
                            .create(this)
                            .addNextIntentWithParentStack(intent)
                            .addNextIntentWithParentStack(Intent(this, PaywallActivity::class.java))
                            .startActivities()
                    }
                    finish()
                }
                PendingActionType.SIGN_UP_SUCCESS_INVITED -> {
                    // These casts are unchecked, so a missing key or a value of another type
                    // throws here.
                    val user = pendingAction.data.get("user") as SignUpUser
                    startActivity(
                        SignUpActivity.createInviteIntent(
                            this,
                            user.abTest?.isAskBMI ?: false,
                            user.inviter
                        )
                    )
                    this.finish()
                }
                PendingActionType.EMAIL_ALREADY_IN_USE -> {
                    val pageSource = pendingAction.data.get("page_source") as String
                    val type = pendingAction.data.get("type") as Int
                    // The step number is manager.progress plus the flow index. For example,
                    // progress 3 at index 1 reports step 4. The age warning and the event logging
                    // use the same sum.
                    showEmailInUseDialog(type, pageSource, manager.progress + viewModel.currentStepIndex.value)
                }

                else -> {

                }
            }
        }
        // Each true emission starts a new warning screen. This activity stays on the back stack.
        viewModel.ageLimited.observe(this) { isAgeLimited ->
            if (isAgeLimited) {
                val step = manager.progress + viewModel.currentStepIndex.value
                val intent = Intent(this, AgeLimitWarningActivity::class.java)
                intent.putExtra("agelimitwarningActivity.key.step", step)
                startActivity(intent)
            }
        }
        setContent {
            // Keyed on the current step, so the impression is logged once each time the step
            // changes. Steps with no mapped name give an empty string and are skipped.
            LaunchedEffect(viewModel.currentStep.value) {
                val event = when (viewModel.currentStep.value) {
                    SignUpFlowStep.USERNAME -> "page_impression_onboarding_add_name"
                    SignUpFlowStep.BIRTHDAY -> "page_impression_onboarding_birthday"
                    SignUpFlowStep.EMAIL -> "page_impression_onboarding_add_email"
                    else -> ""
                }

                if (event.isNotEmpty()) {
                    viewModel.logEvent2(manager.progress + viewModel.currentStepIndex.value, event)
                }
            }
            Box(modifier = Modifier.fillMaxSize()) {
                Image(
                    painter = painterResource(com.weldetra.android.R.drawable.onboarding_bg),
                    contentScale = ContentScale.FillBounds,
                    modifier = Modifier.matchParentSize(),
                    contentDescription = "onboarding bg"
                )
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 30.dp),
                    verticalArrangement = Arrangement.Top,
                ) {
                    // Both values come from the list without LGP, so the indicator's total and
                    // position match each other rather than the full step list.
                    FlowIndicator(
                        total = viewModel.flowStepsWithoutLgp.value.size,
                        current = viewModel.stepIndexWithoutLgp.value
                    )
                    // A height of 0 combined with weight(1f) gives the step content all the space
                    // left between the indicator and the button.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(0.dp)
                            .weight(1f)
                    ) {
                        // Any other step leaves the content area empty.
                        when (viewModel.currentStep.value) {
                            SignUpFlowStep.USERNAME -> NewUserNameV2()
                            SignUpFlowStep.BIRTHDAY -> NewUserBirthdayV2()
                            SignUpFlowStep.EMAIL -> NewUserEmailV2(Modifier.matchParentSize())
                            else -> {
                                // do nothing
                            }
                        }
                    }

                    NurtureButton(
                        modifier = Modifier
                            .padding(horizontal = 16.dp),
                        text = "Next",
                        enabled = viewModel.isNextEnabled.value,
                        onClick = {
                            viewModel.run {
                                currentStep.value?.let {
                                    // The step's click event is logged with the index from before
                                    // the move.
                                    logEvent2(manager.progress + currentStepIndex.value, it.eventName)
                                }
                                // The check runs in viewModelScope, so it is not cancelled with
                                // the composition. Exceptions it throws go to exceptionHandler.
                                // The activity is passed in as the Context.
                                viewModelScope.launch(exceptionHandler) {
                                    moveToNextWithCheck(this@NewSignUpV2Activity)
                                }
                            }
                        }
                    )
                }
                // Drawn last inside the Box, so the spinner sits centred on top of the content
                // while loading.
                if (viewModel.isLoading.value) {
                    CircularProgressIndicator(modifier = Modifier
                        .size(50.dp)
                        .align(Alignment.Center), color = colorPrimary)
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow follows the same step-back logic as the system Back button.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The Float input is the onboarding step number and is sent as a string. The contract produces
     * no result.
     */
    class OpenLGPContract : ActivityResultContract<Float, Unit>() {
        override fun createIntent(context: Context, input: Float): Intent {
            Timber.d("open lgp")
            val onboard = OnboardingPref(context)
            // getFlowId and getOnboardingTestType are called on OnboardingPref directly, not on
            // the onboard instance created above.
            val params = mapOf(
                "signup_ways" to OnboardingPref.getFlowId(),
                "onboarding_step" to input.toString(),
                "ab_test_type" to OnboardingPref.getOnboardingTestType().toString()
            )
            val props = Arguments.createMap()
            // page_source is set first, so a params key with the same name would overwrite it.
            props.putString("page_source", "lgp_onboarding")
            for ((key, value) in params) {
                props.putString(key, value)
            }
            Arguments.createMap()
            // The same props map is passed for both map arguments.
            return RNShellActivity.createIntent(context, "/lgp/onboarding", props, props)
        }

        /**
         * The result code and returned intent are ignored. Callers only learn that the page
         * closed.
         */
        override fun parseResult(resultCode: Int, intent: Intent?) {
            return
        }
    }
}
