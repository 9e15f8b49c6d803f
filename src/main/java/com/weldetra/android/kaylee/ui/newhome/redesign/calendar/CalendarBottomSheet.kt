/*
 * Shows the highlights for a selected calendar date as a bottom sheet that slides up from below
 * while the view model reports cards. CalendarBottomSheet resolves CalendarV2ViewModel from the
 * current ViewModelStoreOwner and only toggles visibility. The inner content reads the model's
 * card holders and draws a horizontally scrolling row with one card for each holder that is set
 * and not its EMPTY sentinel. Card composables build an AnnotatedString description and a click
 * action, then pass them to shared tile layouts (SimpleEntryCard over SimpleBlock) or to full and
 * compact call-to-action cards. The close button clears every holder, so the model is the only
 * state these functions share.
 */
package com.weldetra.android.kaylee.ui.newhome.redesign.calendar

import android.content.Context
import android.util.AttributeSet
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.weldetra.android.kaylee.ui.newhome.calendar.CalendarV2ViewModel
import timber.log.Timber
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldetra.android.freeway.premium.premiumbottom.textColorDark
import com.weldetra.android.kaylee.model.PregnancyStatusManager
import com.weldetra.android.kaylee.model.Reminder
import com.weldetra.android.kaylee.ui.alert.AlertActivity
import com.weldetra.android.kaylee.ui.alert.AlertType
import com.weldetra.android.kaylee.ui.compose.theme.indigo
import com.weldetra.android.kaylee.ui.compose.theme.rose
import com.weldetra.android.kaylee.ui.compose.theme.ruby
import com.weldetra.android.kaylee.ui.compose.theme.sage
import com.weldetra.android.kaylee.ui.dailydata.v2.DailyLogActivity
import com.weldetra.android.kaylee.ui.insight.InsightV2Activity
import com.weldetra.android.kaylee.ui.brasavia.BrasaViaActivity
import com.weldetra.android.kaylee.ui.newhome.redesign.cards.PregnancyProgressBar
import com.weldetra.android.kaylee.ui.signup.BornInfoActivity
import com.weldetra.android.kaylee.utils.IntentUtils
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.ui.cycleanalysis.compose.theme.colorSecondary
import com.weldetra.android.ui.cycleanalysis.compose.theme.colorTertiary
import com.weldetra.log.Blaster
import com.weldetra.android.nurture.R

/**
 * Compose view that shows the calendar bottom sheet content, sliding it in and out vertically
 * depending on the view model's state.
 */
class CalendarBottomSheet(context: Context,
                          attributeSet: AttributeSet?) : AbstractComposeView(context, attributeSet) {

    /**
     * Hosts the Compose content inside a classic View, so it must be attached under a
     * ViewModelStoreOwner for the lookup below to succeed.
     */
    @OptIn(ExperimentalAnimationApi::class)
    @Composable
    override fun Content() {
        // Fails fast with IllegalStateException and this message when composed without an owner,
        // rather than creating an unscoped view model.
        val owner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        // Uses the owner's default creation extras when it offers them, so the view model factory
        // gets the same inputs as other lookups on that owner; otherwise it passes empty extras.
        val defaultViewModelCreationExtras =
            (owner as? HasDefaultViewModelProviderFactory)?.let {
                it.defaultViewModelCreationExtras
            } ?: CreationExtras.Empty
        // viewModel() returns the instance already held in the owner's store under the class's
        // default key, or creates one there; CalendarBottomSheetInnerContent's default lookup uses
        // the same owner and so gets this same instance.
        val viewModel = viewModel<CalendarV2ViewModel>(
            viewModelStoreOwner = owner,
            extras = defaultViewModelCreationExtras
        )
        Timber.d("calendar bottom sheet view model in view: $viewModel, owner: ${LocalViewModelStoreOwner.current}")
        // The offset lambdas return the full height of the content, so the sheet starts or ends
        // exactly one sheet-height below its resting place and moves over 300 ms.
        AnimatedVisibility(
            visible = viewModel._hasCards.value,
            enter = slideInVertically(
                initialOffsetY = { it },
                animationSpec = tween(300)
            ),
            exit = slideOutVertically(
                targetOffsetY = { it },
                animationSpec = tween(300)
            )
        ) {
            CalendarBottomSheetInnerContent()
        }
    }
}

/**
 * Shared text styles, passed as (color, size, weight); the caption and number styles are the
 * defaults for SimpleBlock's label and description.
 */
val titleTextStyle = TextStyle(textColorDark, 16.sp, FontWeight.Bold)

val captionTextStyle = TextStyle(rose, 12.sp, FontWeight.Medium)

val bigNumberTextStyle = TextStyle(textColorDark, 24.sp, FontWeight.Bold)

val smallBoldTextStyle = TextStyle(textColorDark, 12.sp, FontWeight.Bold)

@Composable
fun CalendarBottomSheetInnerContent(model: CalendarV2ViewModel = viewModel()) {
  // Light grey strip background (RGB 245, 245, 245) so the white tiles stand out.
  Column(modifier = Modifier.background(Color(245, 245, 245))) {
    Row(
      modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 16.dp, vertical = 12.dp),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.Top,
    ) {
      // Zero width plus weight(1f) gives the title all the width left after the icon, so a long
      // date string cannot push the close icon off the row.
      Text(
        "HIGHLIGHT · ${model.dateStr.value}",
        modifier = Modifier.width(0.dp).weight(1f), style = titleTextStyle
      )
      Image(
        painterResource(id = R.drawable.ic_xmark),
        contentDescription = "close button",
        modifier = Modifier
          .size(28.dp)
          .clickable {
            // The selection is captured before it is cleared so the logged event still carries the
            // date that was open.
            val date = model.selected
            Blaster.logWithParam("button_click_calendar_bottom_sheet_close", "date", date?.toString())
            // Resets the selection and every card holder, so nothing is left for the row below to
            // draw.
            model.selectedDate.value = null
            model.chartEntryCard.value = null
            model.forecastCard.value = null
            model.appointmentCard.value = null
            model.reminderCard.value = null
            model.isDueDay.value = false
            model.babyBornCard.value = null
          },
        contentScale = ContentScale.Fit
      )
    }
    // Cards have fixed widths, so the row scrolls sideways when they exceed the screen; their
    // order is baby-born, forecast, chart, appointment, reminder, then the due-day prompt.
    Row(
      modifier = Modifier
        .fillMaxWidth()
        .horizontalScroll(rememberScrollState())
        .padding(start = 10.dp, end = 10.dp, bottom = 16.dp),
      horizontalArrangement = Arrangement.spacedBy(10.dp),
      verticalAlignment = Alignment.Top
    ) {
      // Both null and the EMPTY sentinel mean no card; only real data draws one.
      model.babyBornCard.value?.let { entry ->
        if (entry != CalendarV2ViewModel.BabyBornEntryCardData.EMPTY) {
          BabyBornCard(entry.date, entry.babyAge)
        }
      }
      model.forecastCard.value?.let { entry ->
        if (entry != CalendarV2ViewModel.ForecastOrInsightEntryCardData.EMPTY) {
          ForecastEntryCard(entry.date, entry.weekDays, entry.pregnantPercentage, false)
        }
      }
      model.chartEntryCard.value?.let { entry ->
        if (entry != CalendarV2ViewModel.ChartEntryCardData.EMPTY) {
          ChartEntryCard(entry.date, entry.loggedCount, entry.streakDays, entry.inPregnanct, false)
        }
      }
      // Appointment and reminder holders have no EMPTY check, so any non-null value draws a card,
      // even one with no reminder.
      model.appointmentCard.value?.let { entry ->
        AppointmentOrReminderCard(entry.date, entry.count, entry.reminder, false)
      }
      model.reminderCard.value?.let { entry ->
        AppointmentOrReminderCard(entry.date, entry.count, entry.reminder, true)
      }
      // The due-day prompt needs both the flag and a selected date; the flag is compared with true
      // so a null value counts as false.
      if (model.isDueDay.value == true && model.selected != null) {
        val date = model.selected!!
        BabyHasBornCard(date)
      }
    }
  }
}

/**
 * Tile for the day's logged items; the tap target depends on whether the user is in pregnancy.
 */
@Composable
fun ChartEntryCard(
  date: SimpleDate,
  count: Int,
  streakDays: Int,
  inPregnancy: Boolean,
  highlighted: Boolean = false,
) {
  val context = LocalContext.current
  // Number in the description style followed by a smaller unit, e.g. count 1 gives "1 item" and
  // count 3 gives "3 items".
  val desc = buildAnnotatedString {
    append(count.toString())
    append(" ")
    withStyle(SpanStyle(fontSize = 12.sp)) {
      append(if (count == 1) "item" else "items")
    }
  }
  // In pregnancy the tap opens BrasaViaActivity with no extra argument; otherwise it opens
  // DailyLogActivity for this tile's date with 0 as the third argument.
  val onClick = {
    if (inPregnancy) {
      context.startActivity(
        BrasaViaActivity.createIntent(
          context,
          null,
          "calendar_bottom"
        )
      )
    } else {
      context.startActivity(
        DailyLogActivity.newIntent(
          context,
          date,
          0,
          "calendar_bottom"
        )
      )
    }
  }

  SimpleEntryCard(
    label = "You Logged",
    desc = desc,
    highlighted = highlighted,
    date = date,
    cardType = "pregnancy_chart",
    onClick = onClick
  ) {
    // A streak is shown only above one day, e.g. streakDays 5 shows "Streak 5d" and streakDays 1
    // shows nothing.
    if (streakDays > 1) {
      Text(
        text = "Streak ${streakDays}d",
        style = captionTextStyle
      )
    }
  }
}

/**
 * Tile for the pregnancy week and day count, with the percentage drawn as a progress bar along the
 * bottom.
 */
@Composable
fun ForecastEntryCard(
  date: SimpleDate,
  weekDays: PregnancyStatusManager.WeekDay,
  pregnantPercentage: Float,
  highlighted: Boolean = false
) {
  val context = LocalContext.current
  val desc = buildAnnotatedString {
    // Weeks are shown only when positive, e.g. weeks 1 gives "1 week".
    if (weekDays.weeks > 0) {
      append(weekDays.weeks.toString())
      withStyle(SpanStyle(fontSize = 12.sp)) {
        append(if (weekDays.weeks == 1) " week" else " weeks")
      }
    }
    // The separator appears only when both parts are shown, e.g. 2 weeks and 3 days gives "2 weeks
    // & 3 days".
    if (weekDays.weeks > 0 && weekDays.days > 0) {
      withStyle(SpanStyle(fontSize = 12.sp)) {
        append(" & ")
      }
    }
    // Because && binds tighter than ||, days show when positive or when both parts are zero, so 0
    // weeks 0 days still reads "0 days" rather than an empty description.
    if (weekDays.days > 0 || weekDays.weeks == 0 && weekDays.days == 0) {
      append(weekDays.days.toString())
      withStyle(SpanStyle(fontSize = 12.sp)) {
        append(if (weekDays.days == 1) " day" else " days")
      }
    }
  }
  // Future dates open the insight screen on page index 1, past and present dates on index 0.
  val onClick = {
    context.startActivity(
      InsightV2Activity.createIntent(
        context,
        source = "calendar_bottom",
        startDate = date,
        defaultPageIndex = if (date.isFuture()) 1 else 0
      )
    )
  }

  // The logged card type follows the same future test: "forecast" for future dates, "insights"
  // otherwise.
  SimpleEntryCard(
    label = "Pregnant",
    desc = desc,
    highlighted = highlighted,
    date = date,
    cardType = if (date.isFuture()) "forecast" else "insights",
    onClick = onClick
  ) { PregnancyProgressBar(pregnantPercentage) }
}

/**
 * Shared tile for appointments and reminders; isReminder chooses the label, alert type, logged
 * card type and bar colour.
 */
@Composable
fun AppointmentOrReminderCard(date: SimpleDate, count: Int, reminder: Reminder?, isReminder: Boolean) {
  val context = LocalContext.current
  val label = if (isReminder) "Reminder" else "Appointment"
  // A zero count gives an empty description, which SimpleBlock skips, leaving only the label and
  // the bottom content.
  val desc = buildAnnotatedString { append(if (count > 0) count.toString() else "") }
  // Hands the reminder, which may be null, to AlertActivity with the alert type matching this
  // tile.
  val onClick = {
    context.startActivity(
      AlertActivity.createIntent(
        context,
        if (isReminder) AlertType.REMINDER else AlertType.APPOINTMENT,
        reminder,
      )
    )
  }
  SimpleEntryCard(
    label = label,
    desc = desc,
    date = date,
    cardType = if (isReminder) "reminder" else "appointment",
    onClick = onClick
  ) {
    Row(
      modifier = Modifier.fillMaxWidth(),
      verticalAlignment = Alignment.CenterVertically
    ) {
      // Coloured side bar: 24dp high and rose when there is no reminder; 42dp high, to span title
      // and time, in ruby for reminders or sage for appointments.
      Spacer(
        Modifier
          .width(3.dp)
          .height(if (reminder == null) 24.dp else 42.dp)
          .background(
            color = if (reminder == null) rose else if (isReminder) ruby else sage,
            RoundedCornerShape(2.dp)
          )
      )
      Spacer(Modifier.width(4.dp))
      // Zero width plus weight lets the text take the rest of the row beside the bar, so ellipsis
      // applies at two lines.
      Column(Modifier.width(0.dp).weight(1f), verticalArrangement = Arrangement.Top) {
        Text(
          text = if (reminder == null) "You have a free day." else reminder.title,
          fontSize = 12.sp,
          fontWeight = FontWeight.Bold,
          color = if (reminder == null) rose else indigo,
          maxLines = 2,
          overflow = TextOverflow.Ellipsis,
        )

        // The time line is added only under a real reminder title.
        if (reminder != null) {
          Text(text = reminder.getTimeStr(context), color = rose, fontSize = 12.sp)
        }
      }
    }
  }
}

/**
 * Wide call-to-action card shown after birth; babyAge is read as (years, months, days).
 */
@Composable
fun BabyBornCard(date: SimpleDate, babyAge: Triple<Int, Int, Int>?) {
  val context = LocalContext.current
  // Without an age the title is dropped and the description announces the arrival on two lines.
  val title = if (babyAge == null) null else "Your Baby Is"
  val desc = buildAnnotatedString {
    if (babyAge == null) append("Your new baby has\narrived!") else {
      val smallBold = SpanStyle(fontSize = 20.sp, fontWeight = FontWeight.Bold)
      val small = SpanStyle(fontSize = 12.sp, fontWeight = FontWeight.Bold)
      val (year, month, day) = babyAge
      // Each positive unit is a large bold number and a small unit word, joined by " & ", e.g. (1,
      // 2, 0) gives "1 year & 2 months" and (0, 0, 5) gives "5 days".
      if (year > 0) {
        withStyle(smallBold) { append(year.toString()) }
        withStyle(small) { append(if (year == 1) " year" else " years") }
      }
      if (month > 0) {
        if (year > 0) withStyle(small) { append(" & ") }
        withStyle(smallBold) { append(month.toString()) }
        withStyle(small) { append(if (month == 1) " month" else " months") }
      }
      if (day > 0) {
        if (year > 0 || month > 0) withStyle(small) { append(" & ") }
        withStyle(smallBold) { append(day.toString()) }
        withStyle(small) { append(if (day == 1) " day" else " days") }
      }
      // When every part is zero no unit was written, so this fallback keeps the description from
      // being empty.
      if (year == 0 && month == 0 && day == 0) {
        append("Just born")
      }
    }
  }
  // Logs the tap as card type "launch_app" before handing off to IntentUtils.openBabyAppInMarket.
  val onClick = {
    Blaster.logWithTwoParams("button_click_calendar_bottom_sheet_card", "date", date.toString(), "card_type", "launch_app")
    IntentUtils.openBabyAppInMarket(context, "calendar_bottom")
  }

  SimpleFullCTACard(
    title = title,
    desc = desc,
    cta = "Track My Baby",
    ctaBg = listOf(Color(0xFFF49A11), Color(0xFFFBBF0F)),
    iconRes = R.drawable.baby_app_cta_bg,
    onClick
  )
}

/**
 * Compact prompt asking whether the baby has arrived; the tap logs card type "baby_born" and opens
 * BornInfoActivity.
 */
@Composable
fun BabyHasBornCard(date: SimpleDate) {
  val context = LocalContext.current
  val goClick = {
    Blaster.logWithTwoParams("button_click_calendar_bottom_sheet_card", "date", date.toString(), "card_type", "baby_born")
    context.startActivity(BornInfoActivity.createIntent(context, "calendar_bottom"))
  }
  SimpleCompactCTACard(
    buildAnnotatedString { append("Has your little one arrived?") },
    "Yes!",
    ctaBg = listOf(colorTertiary, colorSecondary),
    iconRes = R.drawable.entry_card_baby_born_bg,
    onClick = goClick
  )
}

/**
 * Column tile: label, optional description and subtitle, then a slot that fills the remaining
 * height.
 */
@Composable
fun SimpleBlock(
  modifier: Modifier = Modifier,
  label: String,
  desc: AnnotatedString,
  subtitle: String? = "",
  labelStyle: TextStyle = captionTextStyle,
  descStyle: TextStyle = bigNumberTextStyle,
  subtitleStyle: TextStyle = smallBoldTextStyle,
  bottom: @Composable BoxScope.() -> Unit
) {
  // The white rounded background comes before the caller's modifier, so it covers the whole tile
  // and the caller's padding only insets the text.
  Column(
    Modifier
      .background(Color.White, RoundedCornerShape(8.dp))
      .then(modifier)
  ) {
    Text(text = label, style = labelStyle)
    // Empty descriptions and null or empty subtitles are left out instead of leaving blank lines.
    if (desc.isNotEmpty()) {
      Text(text = desc, style = descStyle, modifier = Modifier.fillMaxWidth())
    }
    if (!subtitle.isNullOrEmpty()) {
      Text(text = subtitle, style = subtitleStyle)
    }
    // Zero height with weight(1f) gives this box the leftover height of the tile, and BottomStart
    // pins the bottom content to the lower edge; this needs a bounded height such as the caller's
    // 120dp.
    Box(
      Modifier
        .fillMaxWidth()
        .height(0.dp)
        .weight(1f),
      contentAlignment = Alignment.BottomStart
    ) {
      bottom()
    }
  }
}

@Composable
fun SimpleEntryCard(
  label: String,
  desc: AnnotatedString,
  subtitle: String? = "",
  highlighted: Boolean = false,
  date: SimpleDate,
  cardType: String,
  onClick: () -> Unit = {},
  bottom: @Composable BoxScope.() -> Unit,
) {
  // Unhighlighted tiles get a white border on a white background, so it is invisible but keeps the
  // same layout as the gradient border.
  val borderColors = (if (highlighted) listOf(colorTertiary, colorSecondary) else listOf(Color.White, Color.White))

  // Every tile tap is logged with the date and cardType before the tile's own action runs.
  val onCardClick = {
    Blaster.logWithTwoParams("button_click_calendar_bottom_sheet_card", "date", date.toString(), "card_type", cardType)
    onClick()
  }

  // All entry tiles share this fixed 98 by 120 dp size, so SimpleBlock's bottom slot always has a
  // bounded height to fill.
  SimpleBlock(
    modifier = Modifier
      .width(98.dp)
      .height(120.dp)
      .border(1.5.dp, Brush.linearGradient(borderColors), RoundedCornerShape(8.dp))
      .padding(horizontal = 8.dp, vertical = 10.dp)
      .clickable { onCardClick() },
    label,
    desc,
    subtitle,
    bottom = bottom
  )
}

@Composable
fun SimpleCompactCTACard(
  desc: AnnotatedString,
  cta: String,
  ctaBg: List<Color>,
  @DrawableRes iconRes: Int,
  onClick: () -> Unit,
) {
  // Clipping before clickable rounds the corners of both the background image and the touch
  // ripple.
  Box(
    Modifier
      .width(98.dp)
      .height(120.dp)
      .clip(RoundedCornerShape(8.dp))
      .clickable { onClick() },
    contentAlignment = Alignment.TopStart
  ) {
    // The image is cropped to fill the whole card behind the text column.
    Image(
      painterResource(id = iconRes),
      contentDescription = "card bg",
      modifier = Modifier.matchParentSize(),
      contentScale = ContentScale.Crop
    )
    Column(
      Modifier
        .fillMaxWidth()
        .padding(horizontal = 8.dp, vertical = 10.dp)
        .align(Alignment.TopStart),
      verticalArrangement = Arrangement.Top,
    ) {
      Text(
        desc, Modifier.fillMaxWidth(),
        color = indigo, fontSize = 12.sp, fontWeight = FontWeight.Medium
      )
      Spacer(Modifier.height(8.dp))
      // Pill-shaped button drawn with a horizontal gradient through the ctaBg colours, then the
      // label and a chevron icon.
      Row(
        Modifier
          .clip(RoundedCornerShape(4.dp))
          .background(
            brush = Brush.horizontalGradient(colors = ctaBg)
          )
          .padding(horizontal = 4.dp, vertical = 1.dp),
        verticalAlignment = Alignment.CenterVertically,
      ) {
        Text(cta, color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Medium)
        Spacer(Modifier.width(9.dp))
        Image(
          painterResource(id = R.drawable.chevron_circle_white_20),
          contentDescription = "cta",
          modifier = Modifier.size(14.dp),
          contentScale = ContentScale.Fit
        )
      }
    }
  }
}

/**
 * Wide (322dp) version of the call-to-action card, with an optional title and larger text and
 * button.
 */
@Composable
fun SimpleFullCTACard(
  title: String?,
  desc: AnnotatedString,
  cta: String,
  ctaBg: List<Color>,
  @DrawableRes iconRes: Int,
  onClick: () -> Unit
) {
  Box(
    Modifier
      .width(322.dp)
      .height(120.dp)
      .clip(RoundedCornerShape(8.dp))
      .clickable { onClick() },
    contentAlignment = Alignment.TopStart
  ) {
    Image(
      painterResource(id = iconRes),
      contentDescription = "card bg",
      modifier = Modifier.matchParentSize(),
      contentScale = ContentScale.Crop
    )
    // The text column is centred vertically on the left, unlike the compact card, which aligns its
    // text to the top.
    Column(
      Modifier
        .padding(start = 12.dp)
        .align(Alignment.CenterStart),
      verticalArrangement = Arrangement.Top,
    ) {
      // A null title removes the line, so BabyBornCard's arrival message sits alone above the
      // button.
      if (title != null) {
        Text(
          title,
          color = rose, fontSize = 14.sp, fontWeight = FontWeight.SemiBold
        )
      }
      Text(
        desc,
        color = indigo, fontSize = 16.sp, fontWeight = FontWeight.SemiBold
      )
      Spacer(Modifier.height(10.dp))
      Row(
        Modifier
          .clip(RoundedCornerShape(4.dp))
          .background(
            brush = Brush.horizontalGradient(colors = ctaBg)
          )
          .padding(horizontal = 16.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
      ) {
        Text(cta, color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.width(10.dp))
        Image(
          painterResource(id = R.drawable.chevron_circle_white_20),
          contentDescription = "cta",
          modifier = Modifier.size(24.dp),
          contentScale = ContentScale.Fit
        )
      }
    }
  }
}
