/*
 * Shows an onboarding screen with a countdown to the stored due date and a field for the user's
 * full name. Each keystroke writes the text into the view model and the preferences, then asks the
 * model to re-evaluate whether Next is enabled. Only when Next is enabled is the trimmed name
 * split into first and last parts and saved; otherwise both parts are cleared.
 */
package com.weldetra.android.kaylee.ui.landing.flow

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.weldetra.android.kaylee.prefs.OnboardingPref
import com.weldetra.android.kaylee.ui.landing.NewSignUpV2ViewModel
import com.weldetra.android.kaylee.ui.landing.AutoFocusTextField
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.utils.NameSplitter
import com.weldetra.android.prime.utils.SimpleNameFormatter
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.ui.cycleanalysis.compose.theme.bodyStyle
import com.weldetra.android.ui.cycleanalysis.compose.theme.headlineStyle

@Composable
fun NewUserNameV2(
  model: NewSignUpV2ViewModel = viewModel(),
) {
    val context: Context = LocalContext.current
    val today = SimpleDate.now()
    val dueDateorNull = SimpleDate.parse(OnboardingPref.getDueDate())
    // With no parsable due date the count falls back to 0, which selects the fixed "Baby is on the
    // way!" title below.
    val daysToGo = dueDateorNull?.daysBetween(today) ?: 0
    val scope = rememberCoroutineScope()

    // Counts of zero or below use the fixed title. For a positive count such as 3, daysToGo is
    // passed twice: once to pick the plural form and once as the format argument.
    val daysToGoTitle = if (daysToGo <= 0) {
        "Baby is on the way!"
    } else {
        "You still have ${context.resources.getQuantityString(R.plurals._days_to_go, daysToGo, daysToGo)}!"
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(32.dp))
        Text(text = daysToGoTitle, style = headlineStyle)
        Spacer(modifier = Modifier.height(24.dp))
        Text(text = "Please add your name to continue", style = bodyStyle)
        Spacer(modifier = Modifier.height(50.dp))

      AutoFocusTextField(
        value = model.username.value,
        onValueChange = {
          model.username.value = it
          OnboardingPref.setFullName(it)
          model.updateNextEnabled()

          if (model.isNextEnabled.value) {
            // Split the trimmed full name into first and last parts
            val name = NameSplitter.Name()
            // The predicate trims every character up to and including a space from both ends, so
            // control characters are removed along with spaces before splitting.
            SimpleNameFormatter.getNameSplitter().split(name, it.trim { c -> c <= ' ' })
            OnboardingPref.setFirstName(name.firstName)
            OnboardingPref.setLastName(name.lastName)
          } else {
            // Clearing both parts keeps earlier split values from lingering once the text no
            // longer enables Next.
            OnboardingPref.setFirstName(null)
            OnboardingPref.setLastName(null)
          }
        },
        placeholder = "First and Last",
        modifier = Modifier.width(200.dp),
        keyboardType = KeyboardType.Text,
      )
    }
}
