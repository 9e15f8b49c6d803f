/*
 * Renders the onboarding birthday step: a heading, the birthday currently held in the shared
 * NewSignUpV2ViewModel (or a MM/DD/YYYY placeholder), and a platform spinner DatePicker embedded
 * through AndroidView. The picker is seeded from the birthday saved in OnboardingPref and gets a
 * WelcomeDatePickerListener built with the same model.
 */
package com.weldetra.android.kaylee.ui.landing.flow

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.DatePicker
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import app.onboarding.WelcomeDatePickerListener
import com.weldetra.android.kaylee.prefs.OnboardingPref
import com.weldetra.android.kaylee.ui.landing.NewSignUpV2ViewModel
import com.weldetra.android.kaylee.utils.PixelUtil
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.ui.cycleanalysis.compose.theme.colorPrimary
import com.weldetra.android.ui.cycleanalysis.compose.theme.headlineStyle

@Composable
fun NewUserBirthdayV2(
  model: NewSignUpV2ViewModel = viewModel()
) {
  Column(
    modifier = Modifier.fillMaxWidth(),
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    val context = LocalContext.current
    Spacer(Modifier.height(32.dp))
    Text(text = "When is your birthday? \uD83C\uDF82", style = headlineStyle)
    Spacer(Modifier.height(50.dp))
    // Reading model.birthday.value here makes this Text recompose whenever that state changes; a
    // null value shows the literal placeholder.
    Text(
      text = model.birthday.value?.format("MM/dd/yyyy") ?: "MM/DD/YYYY",
      style = headlineStyle.copy(color = colorPrimary)
    )
    Spacer(Modifier.height(50.dp))
    // The factory runs once, when the view is created, so the start date, limits and listener are
    // not re-applied on recomposition. The inflated layout root must be a DatePicker or the cast
    // throws. With no parsable saved birthday the picker starts 300 months (25 years) back. The
    // lower bound is 192 plus 1200 months, 1392 months (116 years) before today. The upper bound
    // is the start of today, so future dates cannot be picked.
    AndroidView(
      factory = { ctx ->
        val datePicker = LayoutInflater.from(ctx).inflate(R.layout.date_picker_spinner, null)
        (datePicker as DatePicker).layoutParams =
          ViewGroup.LayoutParams(
            PixelUtil.dpToPx(240, context).toInt(),
            PixelUtil.dpToPx(160, context).toInt()
          )
        val minDate = SimpleDate.now().minusMonths(192)
        // Stored birthday, or a default one when none was saved yet
        val birthday = SimpleDate.parse(OnboardingPref.getBirthday()) ?: SimpleDate.now().minusMonths(300)
        datePicker.init(
          /* year = */
          birthday.year,
          /* monthOfYear = */
          birthday.zeroBasedMonthOfYear,
          /* dayOfMonth = */
          birthday.dayOfMonth,
          /* listener = */
          WelcomeDatePickerListener(
            model
          )
        )
        datePicker.minDate = minDate.minusMonths(1200).startOfDayEpochMillis()
        datePicker.maxDate = SimpleDate.now().startOfDayEpochMillis()
        datePicker
      },
      modifier = Modifier.fillMaxWidth()
    )
  }
}
