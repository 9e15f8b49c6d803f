package com.weldetra.android.kaylee.ui.landing

import android.os.Bundle
import android.text.TextUtils
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import com.weldetra.android.kaylee.model.PregnancyStatusManager
import com.weldetra.android.kaylee.prefs.OnboardingPref
import com.weldetra.android.trion.data.SimpleDate
import dagger.android.AndroidInjection
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class DueDateActivity : BoardingActivity() {

    private val today = SimpleDate.now()
    /**
     * 250 days ahead puts the start, 280 days before the due date, 30 days back: 4 weeks 2 days.
     */
    private val dueDate = mutableStateOf(today.addDays(250))

    // Weeks and days elapsed since the pregnancy start, taken as 280 days before the due date
    private val weekDays by derivedStateOf {
      // Int division and remainder truncate toward zero, so a negative count gives negative weeks
      // and days.
      val daysSinceOva = today.daysBetween(dueDate.value.addDays(-280))
      val weekDay = PregnancyStatusManager.WeekDay()
      weekDay.weeks = daysSinceOva / 7
      weekDay.days = daysSinceOva % 7
      weekDay
    }

    private val viewModel by viewModels<DueDateViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
      // Injection runs before super.onCreate so injected members exist while the activity restores
      // state.
      AndroidInjection.inject(this)
      super.onCreate(savedInstanceState)
      setContent {
        dueDatePageContent(
          modifier = Modifier.fillMaxSize(),
          dueDate = dueDate,
          weekDay = weekDays,
          canBack = viewModel.userManager.currentUser != null,
          onDoneClick = {
            val date = dueDate.value.format("yyyy-MM-dd")
            viewModel.logEventWithValue("button_click_landing_signup", 1f, mapOf("date" to date))
            hideKeyboard()

            OnboardingPref.dueDate = dueDate.value.toString()

            lifecycleScope.launch {
              hideKeyboard()
              // With no stored birthday the task completes at once. Otherwise it completes only
              // after the server returns a non-null user. A failure posts the error message and
              // leaves the task open.
              if (TextUtils.isEmpty(OnboardingPref.birthday)) {
                viewModel.manager.completedTasks[BoardingManager.Task.DUE_DATE] = true
                viewModel.attachContext(this@DueDateActivity)
              } else {
                val date = dueDate.value
                viewModel.updateDuedate(
                        mutableMapOf<String, Any>("due_date" to date.getCalendarEpochSeconds()), this@DueDateActivity)
                        .catch { exception ->
                          postOnUiThreadIntString(0, exception.message)
                        }.collect { user ->
                          if (user != null) {
                            viewModel.manager.completedTasks[BoardingManager.Task.DUE_DATE] = true
                            viewModel.attachContext(this@DueDateActivity)
                          }
                        }

              }
            }
          }
        )
      }
    }

    override fun onResume() {
        super.onResume()
        logPageImpression("page_impression_landing")
    }
}
