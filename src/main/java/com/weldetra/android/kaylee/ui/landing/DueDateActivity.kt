/*
 * Runs the due-date onboarding screen: the activity keeps the chosen due date as Compose state and
 * derives the current pregnancy week and day from it, and the composables below render that state
 * and write back to it. DueDatePageContent draws the background, the ChooseDueDate card and a
 * bottom area with an optional MFA note and the start button. ChooseDueDate shows a week/day
 * headline, a baby image picked by week and an inflated spinner DatePicker; the picker and the
 * estimate dialog both update the shared due-date state. The start button stores the date, then
 * either advances at once or first saves the date to the user's account, depending on whether a
 * birthday is already stored.
 */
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
import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.DatePicker
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.with
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentActivity
import com.weldetra.android.kaylee.ui.newsignup.NewEstimateDueDateDialog
import com.weldetra.android.kaylee.utils.PixelUtil
import com.weldetra.android.nurture.R
import com.weldetra.android.ui.cycleanalysis.compose.theme.bodyStyle
import com.weldetra.android.ui.cycleanalysis.compose.theme.captionStyle
import com.weldetra.android.ui.cycleanalysis.compose.theme.colorPrimary
import com.weldetra.android.ui.cycleanalysis.compose.theme.headlineStyle
import com.weldetra.android.ui.cycleanalysis.compose.theme.linkStyle
import app.landing.WelcomeDatePickerListener
import com.weldetra.android.kaylee.utils.KeyboardUtil
import kotlinx.coroutines.delay

class DueDateActivity : BoardingActivity() {

    /**
     * Captured once when the activity is created, so neither the default date nor the week count
     * moves if the screen stays open past midnight.
     */
    private val today = SimpleDate.now()
    /**
     * Defaults to 250 days from today; as Compose state, any write recomposes the page and
     * refreshes weekDays.
     */
    private val dueDate = mutableStateOf(today.addDays(250))

    // Weeks and days elapsed since the pregnancy start, taken as 280 days before the due date
    private val weekDays by derivedStateOf {
      val daysSinceOva = today.daysBetween(dueDate.value.addDays(-280))
      val weekDay = PregnancyStatusManager.WeekDay()
      // Kotlin's / and % truncate toward zero, so 30 days becomes 4 weeks and 2 days, while a
      // negative count such as -10 becomes -1 weeks and -3 days.
      weekDay.weeks = daysSinceOva / 7
      weekDay.days = daysSinceOva % 7
      weekDay
    }

    private val viewModel by viewModels<DueDateViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
      AndroidInjection.inject(this)
      super.onCreate(savedInstanceState)
      setContent {
        // isMfaHidden is true when no user is signed in, which keeps the MFA note off the page.
        DueDatePageContent(
          modifier = Modifier.fillMaxSize(),
          dueDate = dueDate,
          weekDays = weekDays,
          isMfaHidden = viewModel.userManager.getUser() == null,
          toNext = {
            val date = dueDate.value.format("yyyy-MM-dd")
            viewModel.logEventWithValue("button_click_landing_signup", 1f, mapOf("date" to date))
            KeyboardUtil.hideKeyboard(this@DueDateActivity)

            OnboardingPref.setDueDate(dueDate.value.toString())

            lifecycleScope.launch {
              KeyboardUtil.hideKeyboard(this@DueDateActivity)
              // Without a stored birthday the date stays local and the flow advances; with one,
              // the date is first sent as epoch seconds under the due_date key, and the flow
              // advances only once a non-null user comes back.
              if (TextUtils.isEmpty(OnboardingPref.getBirthday())) {
                viewModel.manager.completedTasks[BoardingManager.Task.DUE_DATE] = true
                viewModel.attachContext(this@DueDateActivity)
              } else {
                val date = dueDate.value
                // Errors are caught and handed to postOnUiThreadIntString with their message, or
                // an empty string if there is none, so the collect block never runs for them and
                // the task stays unmarked.
                viewModel.updateDuedate(
                        mutableMapOf<String, Any>("due_date" to date.calendarEpochSeconds()), this@DueDateActivity)
                        .catch { exception ->
                          postOnUiThreadIntString(0, exception.message ?: "")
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
        // Logged on every resume, so returning to this screen counts as a new impression.
        logPageImpression("page_impression_landing")
    }
}

/**
 * Draws the week/day card over the baby image and writes only to dueDate; hideDetail makes the
 * headline start as a plain welcome that fades to the week/day text, and showNurtureIcon adds the
 * logo above the image.
 */
@OptIn(ExperimentalAnimationApi::class)
@Composable
internal fun ChooseDueDate(
  weekDays: PregnancyStatusManager.WeekDay,
  dueDate: MutableState<SimpleDate>,
  hideDetail: Boolean = false,
  showNurtureIcon: Boolean = false
) {
  val context = LocalContext.current
  val onboardingPref = OnboardingPref(context)
  Box(
    modifier = Modifier.fillMaxSize()
  ) {
    Column(
      modifier = Modifier.fillMaxWidth(),
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      Spacer(
        modifier = Modifier.height(24.dp)
      )
      if (showNurtureIcon) {
        Image(
          painter = painterResource(id = R.drawable.glow_nurture_logo),
          contentDescription = "welcome page glow nurture icon",
          modifier = Modifier
            .height(30.dp)
        )
      }
      // The drawable is looked up by name from the week plus one, clamped to 1..42: week 0 gives
      // static_baby_w_1, week 10 gives static_baby_w_11, any week from 41 up gives
      // static_baby_w_42, and negative weeks give static_baby_w_1.
      Image(
        painter = painterResource(
          context.resources.getIdentifier(
            "static_baby_w_" + (weekDays.weeks + 1).coerceIn(1, 42),
            "drawable",
            context.packageName
          )
        ),
        contentDescription = "welcome page baby",
        modifier = Modifier.height(200.dp)
      )
    }
    // Layered over the first column in the same Box; the fixed 220dp spacer sets where the
    // triangle and card start, whether or not the logo is shown.
    Column(
      modifier = Modifier
        .matchParentSize()
        .padding(horizontal = 24.dp),
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      Spacer(
        modifier = Modifier.height(220.dp)
      )
      Image(
        painter = painterResource(id = R.drawable.ic_up_triangle_white),
        contentDescription = "up triangle"
      )
      Column(
        modifier = Modifier
          .fillMaxWidth()
          .background(color = Color.White, shape = RoundedCornerShape(8.dp))
          .padding(horizontal = 20.dp, vertical = 10.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
      ) {
        // Starts as !hideDetail and is forced true after two seconds by the effect below, which
        // runs once per entry into composition; with hideDetail the welcome text crossfades to the
        // week/day text over another two seconds.
        val showDetail = remember { mutableStateOf(!hideDetail) }

        LaunchedEffect(Unit) {
          delay(2000)
          showDetail.value = true
        }
        AnimatedContent(targetState = showDetail.value, transitionSpec = {
          fadeIn(animationSpec = tween(2000)) with
              fadeOut(animationSpec = tween(2000))
        }) { _ ->
          if (showDetail.value) {
            Text(
              text = with(weekDays) {
                // Example: 0 weeks 0 days uses day_just_born, 0 weeks 5 days the day plural with
                // 5, 1 week 3 days week_1_day_n with 3, and 10 weeks 1 day weeks_n_day_1 with 10;
                // negative weeks fall through to the last branch.
                when (weeks) {
                  0 -> {
                    if (days == 0) {
                      context.getString(R.string.day_just_born)
                    } else {
                      context.resources.getQuantityString(R.plurals.day, days, days)
                    }
                  }

                  1 -> when (days) {
                    0 -> context.getString(R.string.week_1)
                    1 -> context.getString(R.string.week_1_day_1)
                    else -> context.getString(R.string.week_1_day_n, days)
                  }

                  else -> when (days) {
                    0 -> context.getString(R.string.weeks_n, weeks)
                    1 -> context.getString(R.string.weeks_n_day_1, weeks)
                    else -> context.getString(R.string.weeks_n_day_n, weeks, days)
                  }
                }
              },
              style = headlineStyle
            )
          } else {
            Text(
              text = "Welcome",
              style = headlineStyle
            )
          }
        }
        Text(
          text = "Enter due date or child’s birthday to gain unique insights to your pregnancy and baby",
          style = bodyStyle.copy(textAlign = TextAlign.Center)
        )
        // The factory builds the picker once, while update runs on recomposition and pushes
        // dueDate back into it, so a date set by the estimate dialog also shows in the spinner.
        AndroidView(
          factory = { viewContext ->
            // return a DatePicker configured with the layout params
            (LayoutInflater.from(viewContext).inflate(R.layout.date_picker_spinner, null, false) as DatePicker)
              .apply {
                // ViewGroup.LayoutParams takes pixels, so the 240x160dp size is converted first.
                layoutParams = ViewGroup.LayoutParams(
                  PixelUtil.dpToPx(240, viewContext).toInt(),
                  PixelUtil.dpToPx(160, viewContext).toInt()
                )
                // The picker starts at the current due date and reports user changes through
                // WelcomeDatePickerListener, which is given the dueDate state and the preference
                // store.
                init(
                  dueDate.value.year, dueDate.value.zeroBasedMonthOfYear, dueDate.value
                    .dayOfMonth, WelcomeDatePickerListener(dueDate, onboardingPref)
                )
                // The selectable range runs from 13 days before today to 279 days after, both at
                // the start of the day.
                SimpleDate.now().run {
                  minDate = (this.addDays(-13).startOfDayEpochMillis())
                  maxDate = (this.addDays(279).startOfDayEpochMillis())
                }
              }
          },
          modifier = Modifier.fillMaxWidth(),
          update = {
            it.updateDate(
              dueDate.value.year, dueDate.value.zeroBasedMonthOfYear,
              dueDate.value.dayOfMonth
            )
          }
        )
      }

      Spacer(
        modifier = Modifier.height(12.dp)
      )
      Text(
        text = "I don't know due date",
        modifier = Modifier.clickable {
          // The hosting context must be a FragmentActivity, since the cast to reach its fragment
          // manager throws otherwise.
          NewEstimateDueDateDialog().apply {
            dismissListener = object : NewEstimateDueDateDialog.OnDismissListener {
              override fun onDismiss() {
                // An empty stored last cycle date yields null, and the due date is then left
                // unchanged.
                val lastCycleDate = if (TextUtils.isEmpty(OnboardingPref.getLastCycleDate())) {
                  null
                } else {
                  SimpleDate.parse(OnboardingPref.getLastCycleDate())
                }
                val lastCycleLength = OnboardingPref.getLastCycleLength()
                if (lastCycleDate != null && lastCycleLength > 0) {
                  // Adds the cycle length plus 252 days: a 28-day cycle gives 280 days after the
                  // last cycle date and a 35-day cycle gives 287, and the result is capped at 280
                  // days from today.
                  val dueDateEstimate =
                    lastCycleDate.addDays(lastCycleLength + 280 - 28)
                  val todayPlus280 = SimpleDate.now()
                    .addDays(280)
                  dueDate.value =
                    if (dueDateEstimate.isAfter(todayPlus280)) todayPlus280 else dueDateEstimate
                  OnboardingPref.setIfKnowDueDate(false)
                }
              }
            }
          }.show(
            (context as FragmentActivity).supportFragmentManager,
            "estimate due date"
          )
        },
        style = linkStyle
      )
    }
  }
}


/**
 * Lays out the full page: a stretched background image, the picker card with the welcome fade and
 * logo turned on, and a bottom-aligned column holding the MFA note and the start button, which
 * calls toNext.
 */
@Composable
internal fun DueDatePageContent(
  modifier: Modifier = Modifier,
  dueDate: MutableState<SimpleDate>,
  weekDays: PregnancyStatusManager.WeekDay,
  isMfaHidden: Boolean,
  toNext: () -> Unit
) {
  val context = LocalContext.current
  Box(
    modifier = modifier.fillMaxSize()
  ) {
    Image(
      painter = painterResource(id = R.drawable.welcome_page_bg),
      contentDescription = "welcome page bg",
      modifier = Modifier.matchParentSize(),
      contentScale = ContentScale.FillBounds
    )
    ChooseDueDate(weekDays, dueDate, true, true)

    Column(
      modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 16.dp)
        .align(Alignment.BottomCenter),
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      // Only the middle phrase carries the mfa annotation and the underline style; the text around
      // it stays plain.
      val annotatedLinkString: AnnotatedString = buildAnnotatedString {
        append("You can also enable ")

        // Attach the "mfa" annotation to the following content
        // until `pop()` is called
        withStyle(
          style = SpanStyle(
            color = colorPrimary,
            textDecoration = TextDecoration.Underline
          )
        ) {
          pushStringAnnotation(
            tag = "mfa", annotation = "mfa"
          )
          append("Multi-factor Authentication")
          pop()
        }

        append(" to protect your account.")
      }
      if (!isMfaHidden) {
        // onClick receives a character offset, and the MFA dialog opens only when that offset
        // falls inside the annotated phrase, so taps elsewhere in the sentence do nothing.
        ClickableText(text = annotatedLinkString, modifier = Modifier
          .fillMaxWidth()
          .padding(horizontal = 40.dp, vertical = 10.dp),
          style = captionStyle.copy(textAlign = TextAlign.Center),
          onClick = {
            annotatedLinkString
              .getStringAnnotations("mfa", it, it)
              .firstOrNull()?.let {
                AlertDialog.Builder(
                  context
                ).setTitle(R.string.what_is_mfa)
                  .setMessage(R.string.what_is_mfa_content)
                  .create().show()
              }
          }
        )
      }
      NurtureButton(text = "Get started!", onClick = { toNext() })
      Spacer(
        modifier = Modifier.height(30.dp)
      )
    }
  }
}
