/*
 * Shows the onboarding password step in Compose and advances onboarding once sign-up succeeds. The
 * activity observes the view model's pending action events. A sign-up success marks the password
 * task complete and moves the boarding manager on, while an email-in-use event opens a dialog. The
 * Next button is enabled only when the password meets every requirement, and tapping it launches
 * the view model's password check. A spinner covers the screen while the view model reports
 * loading.
 */
package com.weldetra.android.kaylee.ui.landing

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.weldetra.android.nurture.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.weldetra.android.kaylee.ui.landing.flow.NewUserPasswordV2
import com.weldetra.android.prime.security.PasswordUtil
import com.weldetra.android.ui.cycleanalysis.compose.theme.colorPrimary

class UserPasswordActivity : BoardingActivity() {

  private val viewModel: NewSignUpV2ViewModel by viewModels()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    title = "Glow Nurture"
    enableHomeAsUp()

    viewModel.pendingActionEvents.observe(this) { event ->
      when (event.type) {
        PendingActionType.SIGN_UP_SUCCESS -> {
          // The password task is marked complete before moveToNextTask is called, so the manager
          // already sees it as done when it picks the next step.
          viewModel.manager.completedTasks[BoardingManager.Task.PASSWORD] = true
          manager.moveToNextTask(this)
        }

        PendingActionType.EMAIL_ALREADY_IN_USE -> {
          val data = event.data
          // These casts throw if the event has no "page_source" or "type" entry, or if either
          // holds a different type.
          val pageSource = data["page_source"] as String
          val type = data["type"] as Int
          showEmailInUseDialog(type, pageSource, manager.progress)
        }

        else -> {}
      }
    }
    setContent {
      Box(modifier = Modifier.fillMaxSize()) {
        Image(
          painter = painterResource(id = R.drawable.onboarding_bg),
          contentDescription = "onboarding bg",
          modifier = Modifier.matchParentSize(),
          contentScale = ContentScale.FillBounds
        )
        Column(
          modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 30.dp)
        ) {
          // With a height of zero and a weight of 1, this box takes all the space the column has
          // left above the Next button.
          Box(
            modifier = Modifier
              .fillMaxWidth()
              .height(0.dp)
              .weight(1f)
          ) {
            NewUserPasswordV2(
              modifier = Modifier.fillMaxSize(),
              model = viewModel,
            )
          }
          val password = viewModel.password
          NurtureButton(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = "Next",
            enabled = PasswordUtil.checkRequirements(password.value).second.isEmpty()
          ) {
            logPageImpression("button_click_onboarding_password")
            // The check runs in lifecycleScope, so it is cancelled if the activity is destroyed.
            lifecycleScope.launch { viewModel.checkPassword() }
          }
        }
        // The spinner is the last child of the Box, so it is drawn on top of the form and centred
        // over it.
        if (viewModel.isLoading.value) {
          CircularProgressIndicator(
            modifier = Modifier
              .size(50.dp)
              .align(
                Alignment.Center
              ), color = colorPrimary
          )
        }
      }
    }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // The toolbar's Up arrow acts like the Back button.
    return if (item.itemId == android.R.id.home) {
      onBackPressed()
      true
    } else {
      super.onOptionsItemSelected(item)
    }
  }

  override fun onResume() {
    super.onResume()
    // The impression is logged on every resume, so it is logged again each time the user comes
    // back to this screen.
    logPageImpression("page_impression_onboarding_password")
  }
}
