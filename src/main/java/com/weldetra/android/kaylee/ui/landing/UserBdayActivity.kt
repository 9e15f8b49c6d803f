/*
 * Collects the user's birthday during onboarding and submits it along with any saved due date. A
 * Compose screen puts the NewUserBirthdayV2 picker over a full-screen background, with a Next
 * button below it. On click, the handler sends both dates through the view model's update flow
 * while a blocking progress dialog is shown. Success marks the birthday task in the onboarding
 * manager and moves on. An age-limit error opens AgeLimitWarningActivity, and any other error
 * shows its message.
 */
package com.weldetra.android.kaylee.ui.landing

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.weldetra.android.kaylee.prefs.OnboardingPref
import com.weldetra.android.kaylee.ui.landing.flow.NewUserBirthdayV2
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.data.SimpleDate
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class UserBdayActivity : BoardingActivity() {

    /**
     * The view model is scoped to this activity by viewModels(), so the picker and the Next button
     * read and write the same birthday state.
     */
    private val viewModel: NewSignUpV2ViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        title = "Sprout Companion"
        enableHomeAsUp()

        setContent {
            Box(modifier = Modifier.fillMaxSize()) {
                Image(
                    painterResource(id = R.drawable.nurture_default_onboarding_background),
                    contentDescription = "onboarding bg",
                    modifier = Modifier.matchParentSize(),
                    contentScale = ContentScale.FillBounds
                )

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 0.dp, end = 0.dp, top = 0.dp, bottom = 30.dp),
                    verticalArrangement = Arrangement.Top,
                ) {
                    // Zero height with weight(1f) lets this box fill whatever vertical space the
                    // button leaves, which keeps the button pinned at the bottom.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(0.dp)
                            .weight(1f)
                    ) {
                        NewUserBirthdayV2(viewModel)
                    }

                    // The button stays disabled until the view model holds a birthday.
                    NurtureButton(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        text = "Next",
                        enabled = viewModel.birthday.value != null
                    ) {
                        viewModel.logEventWithParams("button_click_onboarding_birthday", emptyMap())
                        // The request is sent only when the account email is non-null and
                        // non-empty. Otherwise a click only logs the event.
                        viewModel.nurtureAccounts.email.takeUnless { it.isNullOrEmpty() }?.let {
                            lifecycleScope.launch {
                                // The dialog is created non-cancelable, so only the catch or
                                // collect branch below dismisses it.
                                progressDialog = ProgressDialog.show(
                                    this@UserBdayActivity, null,
                                    getString(R.string.common_loading_server), false
                                )
                                val birthday = viewModel.birthday.value
                                // Each map gets its key only when its date exists, so a missing
                                // birthday or due date is omitted rather than sent as null.
                                val birthdayParams = LinkedHashMap<String, Any>()
                                if (birthday != null) {
                                    birthdayParams["birthday"] = birthday.calendarEpochSeconds()
                                }
                                val dueDateParams = LinkedHashMap<String, Any>()
                                // The due date comes from onboarding preferences. If
                                // SimpleDate.parse returns null, dueDateParams stays empty.
                                SimpleDate.parse(OnboardingPref.getDueDate())?.let { date ->
                                    dueDateParams["due_date"] = date.calendarEpochSeconds()
                                }
                                viewModel.updateBirthdayAndDueDate(
                                    birthday, birthdayParams,
                                    dueDateParams, this@UserBdayActivity
                                ).catch { error ->
                                    progressDialog?.dismiss()
                                    // Errors are told apart by exact message text. Only a message
                                    // equal to ageLimitedErrorMessage leads to the warning screen.
                                    if (NewSignUpV2ViewModel.ageLimitedErrorMessage == error.message) {
                                        // The manager's current progress goes along as an extra,
                                        // so the warning screen receives the step the user was on.
                                        val stepAge = manager.progress
                                        startActivity(
                                            Intent(
                                                this@UserBdayActivity, 
                                                AgeLimitWarningActivity::class.java
                                            ).apply { 
                                                putExtra("agelimitwarningActivity.key.step", stepAge) 
                                            }
                                        )
                                    } else {
                                        // Any other error shows its message through
                                        // postOnUiThreadIntString, with an empty string when the
                                        // message is null.
                                        this@UserBdayActivity.postOnUiThreadIntString(0, error.message ?: "")
                                    }
                                }.collect { resp ->
                                    progressDialog?.dismiss()
                                    // A null response dismisses the dialog but neither marks the
                                    // task nor navigates, so the user stays on this screen.
                                    resp?.let {
                                        // The birthday task is flagged as completed before
                                        // moveToNextTask is called.
                                        manager.completedTasks[BoardingManager.Task.ENTER_BIRTHDAY] = true
                                        manager.moveToNextTask(this@UserBdayActivity)
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * The toolbar up arrow enabled in onCreate is handled as a back press and consumed by
     * returning true.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        android.R.id.home -> {
            onBackPressed()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // This is logged in onResume rather than onCreate, so an impression is recorded each time
        // the screen returns to the foreground.
        viewModel.logEventWithParams("page_impression_onboarding_birthday", emptyMap())
    }
}
