/*
 * Renders the onboarding email step: a heading, an auto-focused email field bound to model.email,
 * and a footer sentence with an underlined Multi-factor Authentication span. Each edit writes the
 * text into the view model and asks it to recompute isNextEnabled. The email is saved to
 * OnboardingPref only while that flag is true.
 */
package com.weldetra.android.kaylee.ui.landing.flow

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.weldetra.android.kaylee.prefs.OnboardingPref
import com.weldetra.android.kaylee.ui.landing.NewSignUpV2ViewModel
import com.weldetra.android.kaylee.ui.landing.AutoFocusTextField
import com.weldetra.android.ui.cycleanalysis.compose.theme.colorPrimary
import com.weldetra.android.ui.cycleanalysis.compose.theme.headlineStyle

@Composable
fun NewUserEmailV2(
  modifier: Modifier,
  model: NewSignUpV2ViewModel = viewModel()
) {
  val context = LocalContext.current
  Column(
    modifier = modifier,
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    Spacer(Modifier.height(32.dp))
    Text(
      text = "Sign up with your email ✉\uFE0F",
      style = headlineStyle,
    )
    // Takes 20 percent of the maximum height the Column allows, placing the field below the
    // heading.
    Spacer(Modifier.fillMaxHeight(0.2f))
    AutoFocusTextField(
      Modifier.width(330.dp),
      value = model.email.value,
      placeholder = "name@example.com",
      keyboardType = KeyboardType.Email,
      onValueChange = {
        model.email.value = it
        model.updateNextEnabled()
        if (model.isNextEnabled.value) {
          // Because saving waits for Next to be enabled, an edit that disables Next leaves the
          // last saved email in prefs unchanged.
          OnboardingPref.setEmail(it)
        }
      },
    )
    // The weighted spacer takes whatever height remains, pushing the footer text to the bottom of
    // the Column.
    Spacer(Modifier.weight(1f))
    val annotated = buildAnnotatedString {
      append("You can also enable ")
      withStyle(SpanStyle(color = colorPrimary, textDecoration = TextDecoration.Underline)) {
        // The "mfa" annotation spans exactly the styled link text; popping it in finally closes
        // the range even if the append fails.
        val mfaIndex = pushStringAnnotation("mfa", "mfa")
        try {
          append("Multi-factor Authentication")
        } finally {
          pop(mfaIndex)
        }
      }
      append(" to protect your account.")
    }
    Text(text = annotated)

    Spacer(Modifier.height(12.dp))
  }
}
