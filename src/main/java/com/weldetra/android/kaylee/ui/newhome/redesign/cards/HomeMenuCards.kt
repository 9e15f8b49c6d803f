/*
 * Builds the home screen's strip of quick-access cards and the card bodies that can appear in it.
 * HomeMenuCards reads status, quote, card groups, per-card data, visibility and loading state from
 * the view model. It passes each card type to CreateCard at a given width. For the MISCARRIAGE
 * status it shows either one card or a quote instead of the scroller. The card bodies share the
 * three text styles declared at the top and two layout helpers: LAndRContent puts two figures side
 * by side, and TAndBContent puts a value above a label. Absent values are shown as "--".
 */
package com.weldetra.android.kaylee.ui.newhome.redesign.cards

import android.text.TextUtils
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.weldetra.android.kaylee.model.Photo
import com.weldetra.android.kaylee.model.Pregnancy
import com.weldetra.android.kaylee.model.PregnancyStatusManager
import com.weldetra.android.kaylee.model.QuickAccessCard
import com.weldetra.android.kaylee.prefs.AppPrefs
import com.weldetra.android.kaylee.ui.compose.theme.AccentColor
import com.weldetra.android.kaylee.ui.compose.theme.DividerColor
import com.weldetra.android.kaylee.ui.compose.theme.ProgressTrackColor
import com.weldetra.android.kaylee.ui.compose.theme.TextColorPrimary
import com.weldetra.android.kaylee.ui.compose.theme.TextColorSecondary
import com.weldetra.android.kaylee.ui.dailydata.v2.DailyLogActivity
import com.weldetra.android.kaylee.ui.newhome.redesign.HomeMenuCardViewModel
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.ui.cycleanalysis.compose.theme.colorSecondary
import com.weldetra.android.ui.cycleanalysis.compose.theme.colorTertiary
import com.weldetra.android.nurture.R
import kotlinx.coroutines.delay
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Base style for all card text. The other styles here are copies of it, so changing size or line
 * height here changes every card.
 */
val baseTextStyle = TextStyle(
    color = TextColorPrimary,
    fontSize = 12.sp,
    fontWeight = FontWeight.Medium,
    lineHeight = 14.sp
)

/**
 * Applied with withStyle to the numeric parts of annotated strings, so a count stands out from the
 * unit text appended after it. For example, "3" is drawn at 18sp and the following " weeks" at
 * 12sp.
 */
val highlightSpanStyle = SpanStyle(
    color = TextColorPrimary,
    fontSize = 18.sp,
    fontWeight = FontWeight.Bold
)

/**
 * Caption style for labels under values. It keeps the base size and line height and changes only
 * colour and weight.
 */
val labelTextStyle = baseTextStyle.copy(
    color = TextColorSecondary,
    fontWeight = FontWeight.Normal
)

/**
 * Chooses between two layouts from statusState. Every card in the scrolling layout is 160dp wide,
 * and the row scrolls itself whenever the view model's unseen card index changes.
 */
@OptIn(ExperimentalAnimationApi::class)
@Composable
fun HomeMenuCards(model: HomeMenuCardViewModel = viewModel()) {
    // Screen width in dp. It is used only for the single card in the miscarriage branch, which
    // gets this width minus 16.
    val screenWidth = LocalConfiguration.current.screenWidthDp

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(
                Brush.verticalGradient(
                    listOf(
                        Color(0xFFF1FFF1),
                        Color(0x00F1FFF1)
                    )
                )
            )
    ) {

        // For MISCARRIAGE no scroller is built. TextUtils.isEmpty is true for null or "", and in
        // that case a lone GLOW_DOWNLOAD card is shown; otherwise only the quote text appears.
        if (model.statusState.value == Pregnancy.Status.MISCARRIAGE) {
            val tip = model.quoteState
            if (TextUtils.isEmpty(tip.value)) {
                CreateCard(
                    Modifier
                        .fillMaxWidth()
                        .height(100.dp)
                        .padding(horizontal = 12.dp, vertical = 4.dp),
                    screenWidth - 16,
                    MenuCardType.GLOW_DOWNLOAD,
                    null,
                    false,
                    false
                )
            } else {
                Text(
                    modifier = Modifier.padding(12.dp),
                    text = tip.value,
                    style = TextStyle(color = TextColorPrimary, fontSize = 14.sp, lineHeight = 20.sp)
                )
            }
        } else {

            // The scroll state is remembered so the position survives recomposition and the effect
            // below can drive it.
            val scrollState = rememberScrollState()
            // animateScrollTo takes whole pixels, so the column pitch and padding are converted
            // once from dp. 168dp is the 160dp card plus the 8dp gap after each column. At density
            // 2.0, index 3 scrolls to 3 × 336 + 8 = 1016 px.
            val cardWidth = LocalDensity.current.run { (168).dp.toPx() }.toInt()
            val paddingWidth = LocalDensity.current.run { (4).dp.toPx() }.toInt()

            // Scroll to the column of the selected card
            LaunchedEffect(model.unseenCardIndexState.value) {
                // The effect is keyed on the index. Each change cancels any scroll still running
                // and animates to the new offset over 500 ms.
                scrollState.animateScrollTo(
                    model.unseenCardIndexState.value * cardWidth + paddingWidth,
                    tween(500, easing = FastOutSlowInEasing)
                )
            }

            // cardGroups is a list of lists. Each inner list becomes one vertical column, so a
            // group of two types stacks two cards.
            val dataList = model.cardGroups

            // The fixed 204dp height gives the columns a bounded height, so weight(1f) below can
            // split it among stacked cards.
            Row (
                modifier = Modifier
                    .height(204.dp)
                    .padding(top = 4.dp)
                    .horizontalScroll(scrollState),
                verticalAlignment = Alignment.Top
            ) {
                Spacer(modifier = Modifier.width(12.dp))
                dataList.forEach { cardType ->
                    Column(
                        modifier = Modifier.fillMaxHeight(),
                        verticalArrangement = Arrangement.Top
                    ) {
                        // Each card takes an equal weight of the column height: a lone card fills
                        // it, and two cards share what is left after the 8dp gap. A type missing
                        // from cardVisibility counts as not visible. The last argument tells
                        // CreateCard whether the column holds more than one card.
                        cardType.forEachIndexed { index, type ->
                            CreateCard(
                                Modifier.weight(1f),
                                160,
                                type,
                                model.cardData[type],
                                model.cardVisibility[type] ?: false,
                                cardType.size > 1
                            )
                            // The gap goes only between cards, never after the last card in a
                            // column.
                            if (index != cardType.size - 1) {
                                Spacer(modifier = Modifier.height(8.dp))
                            }
                        }
                    }
                    // The gap after every column. Together with the 160dp card width it gives the
                    // 168dp pitch used for the scroll offset.
                    Spacer(modifier = Modifier.width(8.dp))
                }
                // Trailing space after the last column.
                Spacer(modifier = Modifier.width(4.dp))
            }

        }

        // Declared last in the Box so it draws above the cards. It fades in and out as
        // loadingState changes.
        AnimatedVisibility(
            visible = model.loadingState.value,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
        }

    }


}

/**
 * A fixed prompt card with no inputs besides its modifier. The background image uses
 * matchParentSize, so the card's size comes entirely from the caller's modifier.
 */
@Composable
fun BabyBornCard(
    modifier: Modifier,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        Image(
            painter = painterResource(R.drawable.baby_born_bg),
            contentDescription = "baby born bg",
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.Crop
        )

       Column(
           modifier = Modifier
               .padding(8.dp)
               .align(Alignment.CenterStart),
           verticalArrangement = Arrangement.Top,
       ) {
           // Line break is fixed in the text, so the prompt always wraps after "little".
           Text(text = "Has your little\none arrived yet?",
               style = baseTextStyle.copy(fontWeight = FontWeight.ExtraBold))

           Spacer(modifier = Modifier.height(8.dp))

           // The gradient background is applied before padding, so it also covers the 5dp and 2dp
           // padding around the label and chevron.
           Row(
               modifier = Modifier.background(
                   brush = Brush.horizontalGradient(
                       listOf(
                           colorTertiary,
                           colorSecondary,
                       )
                   ),
                   RoundedCornerShape(4.dp)
               ).padding(horizontal = 5.dp, vertical = 2.dp),
               verticalAlignment = Alignment.CenterVertically,
           ) {

               Text(text = "Baby's Born", style = baseTextStyle.copy(fontWeight = FontWeight.Bold, color = Color.White))
               Spacer(modifier = Modifier.width(4.dp))
               Image(
                   painter = painterResource(R.drawable.ic_chevron_circle_right_20dp),
                   contentDescription = "go icon",
                   modifier = Modifier.size(20.dp)
               )

           }
       }
    }

}

/**
 * With an age triple (year, month, day) it shows the age. Without one it shows a promo line.
 * isGuide chooses the background, the wording, the top padding and the alignment of that promo
 * line.
 */
@Composable
fun BabyPromoCard(
    modifier: Modifier,
    babyAge: Triple<Int, Int, Int>?,
    isGuide: Boolean,
){

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        Image(
            painter = painterResource(if (isGuide) R.drawable.baby_promo_bg_alt else R.drawable.baby_promo_bg),
            contentDescription = "baby promo bg",
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.Crop
        )

        if (babyAge != null) {
            val txt = buildAnnotatedString {
                // Each positive part is appended as a highlighted number followed by its unit,
                // singular for exactly 1, with no space in between. For example, (1, 0, 5) renders
                // "1year 5days", and (0, 2, 0) renders "2months " with a trailing space.
                val (year, month, day) = babyAge
                if (year > 0)
                {
                    withStyle(style = highlightSpanStyle) {
                        append(year.toString())
                    }
                    append(if(year == 1) "year" else "years")
                    append(" ")
                }

                if (month > 0)
                {
                    withStyle(style = highlightSpanStyle) {
                        append(month.toString())
                    }
                    append(if(month == 1) "month" else "months")
                    append(" ")
                }

                if (day > 0){
                    withStyle(style = highlightSpanStyle) {
                        append(day.toString())
                    }
                    append(if(day == 1) "day" else "days")
                }

                // "Just born" appears only when all three parts are exactly zero.
                if (year == 0 && month == 0 && day == 0){
                    append("Just born")
                }

            }

            Text(text = txt,
                modifier = Modifier.padding(start = 8.dp, top = 36.dp),
                style = baseTextStyle,
            )
        } else {
            // The guide variant uses three lines, is centred vertically with 20dp top padding, and
            // the other variant is two lines at the top with 36dp.
            Text(
                text = if (isGuide) "Here's how to\nmake parenting\neasier!" else "Here's how to make\nparenting easier!",
                modifier = Modifier
                    .padding(start = 8.dp, top = if (isGuide) 20.dp else 36.dp)
                    .align( if (isGuide) Alignment.CenterStart else Alignment.TopStart ) ,
                style = baseTextStyle.copy(fontWeight = FontWeight.ExtraBold))
        }
    }
}

/**
 * A background image with a two-line prompt. The prompt is aligned to the vertical centre at the
 * start edge, and its 20dp top padding moves it below the exact centre.
 */
@Composable
fun GlowPromoCard( modifier: Modifier){

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        Image(
            painter = painterResource(R.drawable.glow_promo_bg),
            contentDescription = "glow promo bg",
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.Crop
        )

        Text(text = "It's time to use\nGlow!",
            modifier = Modifier.padding(start = 8.dp, top = 20.dp).align(Alignment.CenterStart),
            style = baseTextStyle.copy(fontWeight = FontWeight.ExtraBold))
    }
}

/**
 * A background image with a prompt and a gradient "Download Glow" label. Like the other promo
 * cards, its size comes only from the caller's modifier.
 */
@Composable
fun GlowDownloadCard( modifier: Modifier){

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        Image(
            painter = painterResource(R.drawable.glow_download_bg),
            contentDescription = "glow download bg",
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.Crop
        )

        Column(
            modifier = Modifier
                .padding(
                    start = 8.dp,
                    top = 28.dp
                )
                .align(Alignment.CenterStart)

        ) {
           Text(text = "Let Glow help take care of you.",
               style = baseTextStyle.copy(fontWeight = FontWeight.ExtraBold))

           Spacer(modifier = Modifier.height(8.dp))

           // This label uses its own two gradient colours rather than the theme's colorTertiary
           // and colorSecondary used in BabyBornCard.
           Row(
               modifier = Modifier.background(
                   brush = Brush.horizontalGradient(
                       listOf(
                           Color(0xFF6673E2),
                           Color(0xFFF19AFF),
                       )
                   ),
                   RoundedCornerShape(4.dp)
               ).padding(horizontal = 5.dp, vertical = 2.dp),
               verticalAlignment = Alignment.CenterVertically,
           ) {

               Text(text = "Download Glow", style = baseTextStyle.copy(fontWeight = FontWeight.Bold, color = Color.White))
               Spacer(modifier = Modifier.width(4.dp))
               Image(
                   painter = painterResource(R.drawable.ic_chevron_circle_purple_20dp),
                   contentDescription = "go icon",
                   modifier = Modifier.size(20.dp)
               )

           }
        }



    }


}


/**
 * Stacks a weeks-and-days line, an optional days-to-go caption and a progress bar. SpaceBetween
 * spreads them over whatever height the caller's modifier gives.
 */
@Composable
fun ForecastCard(
    modifier: Modifier = Modifier,
    weekDays: PregnancyStatusManager.WeekDay,
    daysToGo: Int,
    percent: Float) {

    val context = LocalContext.current
    val txt = buildAnnotatedString {
        // Weeks and days are each shown only when positive, and " & " joins them only when both
        // are. For example, (12, 3) gives "12 weeks & 3 days", (0, 1) gives "1 day", and (0, 0)
        // gives an empty first line.
        if (weekDays.weeks > 0)
        {
            withStyle(style = highlightSpanStyle) {
                append(weekDays.weeks.toString())
            }
            append(if(weekDays.weeks == 1) " week" else " weeks")
        }

        if (weekDays.weeks > 0 && weekDays.days > 0){
            append(" & ")
        }

        if (weekDays.days > 0)
        {
            withStyle(style = highlightSpanStyle) {
                append(weekDays.days.toString())
            }
            append(if(weekDays.days == 1) " day" else " days")
        }

    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
           text = txt, style = baseTextStyle
        )

        // The caption is hidden when daysToGo is zero or negative. getQuantityString picks the
        // plural form from the count and also fills the count into the text.
        if (daysToGo > 0){
            Text(
                text = context.resources.getQuantityString(R.plurals._days_to_go,
                    daysToGo,
                    daysToGo),
                style = labelTextStyle,
            )
        }

        Spacer(modifier = Modifier.height(8.dp))

        // The same fraction is drawn by PregnancyProgressBar, which caps it at 1.
        PregnancyProgressBar(percent)
    }
}

/**
 * Looks up a per-week illustration by resource name, fills the card with it, and lays ForecastCard
 * over the bottom edge with the same inputs.
 */
@Composable
fun InsightCard(
    modifier: Modifier = Modifier,
    weekDays: PregnancyStatusManager.WeekDay,
    daysToGo: Int,
    percent: Float) {

    // The week is clamped to 1..42, so week 0 uses the week-1 image and anything past 42 uses week
    // 42.
    val wid = weekDays.weeks.coerceIn(1, 42)
    val context = LocalContext.current

    // getIdentifier returns 0 when no drawable has the name. painterResource then has no valid id,
    // so every name from static_baby_w_1 to static_baby_w_42 needs to exist.
    val identifier: Int = context.resources.getIdentifier(
        "static_baby_w_$wid",
        "drawable",
        context.packageName
    )
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        Image(
            painter = painterResource(identifier),
            contentDescription = "baby pic",
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.Crop
        )

        ForecastCard(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .align(Alignment.BottomCenter), weekDays, daysToGo, percent)
    }


}

@Composable
fun PregnancyProgressBar( progress: Float) {
    // The separator width is computed in pixels once from the current density, outside the draw
    // block.
    val strokeWidth = LocalDensity.current.run { 2.dp.toPx() }
    Canvas(modifier = Modifier.height(8.dp).fillMaxWidth()) {
        // Draws the full-width track first. A corner radius equal to the height rounds both ends
        // completely.
        drawRoundRect(
            color = ProgressTrackColor,
            size = size,
            cornerRadius = CornerRadius(size.height, size.height)
        )

        // Progress is capped at 1 so the fill never passes the track. On a 300px bar, 0.5 fills
        // 150px, and 1.3 fills 300px.
        val progressWidth = size.width * progress.coerceAtMost(1f)
        drawRoundRect(
            brush = Brush.horizontalGradient(
                listOf(colorTertiary, colorSecondary)
            ),
            size = Size(progressWidth, size.height),
            cornerRadius = CornerRadius(size.height, size.height)
        )

        // White separators at one third and two thirds of the bar
        drawRect(
            color = Color.White,
            topLeft = Offset(size.width * 0.33f, 0f),
            size = Size(strokeWidth, size.height)
        )

        drawRect(
            color = Color.White,
            topLeft = Offset(size.width * 0.66f, 0f),
            size = Size(strokeWidth, size.height)
        )

    }
}

/**
 * Shows the latest weight and sleep figures side by side through LAndRContent.
 */
@Composable
fun TrendCard(
    modifier: Modifier = Modifier,
    weight: Float?,
    sleep: Pair<Int, Int>?
) {

   val context = LocalContext.current
   val weightTxt = buildAnnotatedString {
       // A weight is shown only if it is non-null and above 22; otherwise "--" appears.
       // String.format uses the default locale, so 65.43 may appear as "65.4" or "65,4".
       val weightStr = if (weight != null && weight > 22f ) {
           String.format("%1\$.1f", weight)
       } else {
           "--"
       }
       withStyle(style = highlightSpanStyle) {
           append(weightStr)
       }
       // Only the unit suffix depends on AppPrefs. The number itself is not converted here, so the
       // caller must supply it in the chosen unit.
       append(if (AppPrefs(context).isUnitMetric()) "kg" else "lbs")
   }

    val sleepTxt = buildAnnotatedString {
        // A null pair shows the placeholder "--h--m".
        if (sleep == null) {
            withStyle(style = highlightSpanStyle) {
                append("--")
            }
            append("h")
            withStyle(style = highlightSpanStyle) {
                append("--")
            }
            append("m")
        } else {
            // Zero parts are left out. For example, (7, 0) gives "7h", (0, 45) gives "45m", and
            // (0, 0) gives an empty value.
            val (h, m) = sleep
            if (h > 0) {
                withStyle(style = highlightSpanStyle) {
                    append(h.toString())
                }
                append("h")
            }
            if (m > 0) {
                withStyle(style = highlightSpanStyle) {
                    append(m.toString())
                }
                append("m")
            }
        }


    }

    LAndRContent(modifier, weightTxt, "Weight", sleepTxt, "Sleep")


}

/**
 * Chooses between three states. A running timer is shown when startTime is positive. Otherwise, if
 * today.first is zero, the last update date is shown. Otherwise the kick count and start time are
 * shown. today is a count paired with a timestamp in seconds.
 */
@Composable
fun ContractionKickCard(
    modifier: Modifier = Modifier,
    today: Pair<Int, Long>,
    medicalData: Pair<SimpleDate, PregnancyStatusManager.WeekDay>?,
    startTime: Long,//ms
    doublePlayEnabled: Boolean,
    ) {

    if (startTime > 0) {
        // The timer is seeded with whole seconds elapsed since startTime, which is in
        // milliseconds. Keying remember on startTime reseeds it when a new session starts.
        var duration by remember(startTime) {
            mutableStateOf(
                System.currentTimeMillis() / 1000 - startTime / 1000
            )
        }

        // Adds one second per tick while this branch is composed. The loop is cancelled when the
        // branch leaves composition or startTime changes.
        LaunchedEffect(startTime) {
            while (true) {
                delay(1000)
                duration += 1
            }
        }

        // Formatted as minutes:seconds. Minutes do not wrap at an hour, so 754 s gives "12:34" and
        // 3700 s gives "61:40".
        val txt = "${"%02d".format(duration / 60)}:${"%02d".format(duration % 60)}"

        // Passing AccentColor tints both the timer value and its "Duration" label.
        TAndBContent(
            modifier = modifier,
            top = txt,
            bottom = "Duration",
            topColor = AccentColor
        )

    } else {
        // With no kicks today it shows the same text as MedicalCard, from formatDateAndWeek.
        if (today.first == 0) {
            val desTxt = formatDateAndWeek(medicalData)
            TAndBContent(
                modifier = modifier,
                top = desTxt,
                bottom = "Last update date")
        } else {
            //Kick
            val kickTxt = buildAnnotatedString {
                withStyle(style = highlightSpanStyle) {
                    append(today.first.toString())
                }
            }

            // When doublePlayEnabled is set, the label reads as a daily total instead of a
            // plural-aware "Kick"/"Kicks".
            val kickDes = if (doublePlayEnabled) {
                "Daily total"
            } else {
                if (today.first == 1) "Kick" else "Kicks"
            }

            val timeTxt = buildAnnotatedString {
                // today.second is in seconds and is multiplied by 1000 for Date. It is then
                // formatted as 24-hour time in the device locale and time zone.
                val time = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(today.second * 1000))
                withStyle(style = highlightSpanStyle) {
                    append(time)
                }
            }


            LAndRContent(modifier, kickTxt, kickDes, timeTxt, "Last started")
        }
    }

}

/**
 * Shows the medical data's date and pregnancy week under a "Last update date" label. A null input
 * shows "--".
 */
@Composable
fun MedicalCard(modifier: Modifier = Modifier,
                medicalData: Pair<SimpleDate, PregnancyStatusManager.WeekDay>?
){
    val desTxt = formatDateAndWeek(medicalData)

    TAndBContent(
        modifier = modifier,
        top = desTxt,
        bottom = "Last update date")
}

/**
 * Shows the number of logged items and up to seven overlapping icons. When the list is empty,
 * dimmed sample icons are shown instead.
 */
@Composable
fun ChartCard(modifier: Modifier = Modifier, cellList: List<Int>) {

    val countTxt = buildAnnotatedString {
        withStyle(style = highlightSpanStyle) {
            // An empty list shows "-" with " items". One entry shows "1 item", and any other count
            // uses " items".
            append(if (cellList.isEmpty()) "-" else cellList.size.toString())
        }
        append(if (cellList.size == 1) " item" else " items")
    }


    val localData = listOf<Int>(
        R.drawable.ic_chart_type_single_1,
        R.drawable.ic_chart_type_v_multiple_1,
        R.drawable.ic_chart_type_hybrid_1,
        R.drawable.ic_chart_type_color_scheme_1,
        R.drawable.ic_chart_type_ideal_avarage_1,
        R.drawable.ic_chart_type_avarage_sum_1
    )

    Column (
        modifier = modifier
            .padding(6.dp),
        verticalArrangement = Arrangement.Top
    ) {

        Text(
            modifier = Modifier.padding(start = 2.dp),
            text = countTxt,
            style = baseTextStyle
        )

        // Negative spacing makes each 28dp icon overlap the previous one by 10dp.
        Row (
            horizontalArrangement = Arrangement.spacedBy((-10).dp),
            verticalAlignment = Alignment.Top
        ) {

            // Without logged data, sample icons are shown masked
            val data = if (cellList.isNotEmpty()) {
                cellList
            } else {
                localData
            }

            val max = 7
            // Takes at most seven entries. For a list of 4 it takes all 4; for 10 it takes the
            // first 7.
            val maxCount = if (max >= data.size) data.size else 7
            val items = data.subList(0, maxCount)
            items.forEach { res ->
                Image(
                    painter = painterResource(res),
                    contentDescription = "chart log icon",
                    modifier = Modifier.size(28.dp).drawWithContent {
                        // A 12dp white disc is drawn under each icon. For sample icons, a
                        // translucent white circle is drawn over the icon, which dims it.
                        drawCircle(color = Color.White, radius = 12.dp.toPx(), center = center)
                        drawContent()
                        if (cellList.isEmpty()) {
                            drawCircle(color = Color(0x8FFFFFFF))
                        }
                    }
                )
            }

            // Eight or more logs add an EndCell showing the full total. For example, 10 logs show
            // seven icons followed by "10".
            if (cellList.size >= max + 1) {
                EndCell(cellList.size)
            }
        }
    }

}

/**
 * A 28dp white circle. When num is 0 it shows a plus that opens today's daily log on tap. For any
 * other num it shows the number, and tapping does nothing.
 */
@Composable
fun EndCell(num: Int) {

    val modifier = Modifier.size(28.dp).drawWithContent {
        drawCircle(color = Color.White)
        drawContent()
    }

    val context = LocalContext.current

    BoxWithConstraints(
        modifier = modifier.clickable(
            onClick = {
                if (num == 0) {
                    // Opens DailyLogActivity for today with 0 and the "home_nav_menu" source tag.
                    val date = SimpleDate.now()
                    context.startActivity(
                        DailyLogActivity.newIntent(context, date, 0,"home_nav_menu")
                    )
                }
            }
        ),
        contentAlignment = Alignment.Center,
    ) {
        if (num == 0) {
            Image(
                painter = painterResource(R.drawable.ic_plus_green),
                contentDescription = "add log",
            )
        } else {
            Text(
                text = num.toString(),
                style = TextStyle(AccentColor, 12.sp, FontWeight.SemiBold),
            )
        }
    }
}

/**
 * Rotates through the offer cards every three seconds. Each card is drawn with a left and a right
 * remote image, and tapping anywhere on it calls onClick.
 */
@OptIn(ExperimentalAnimationApi::class)
@Composable
fun SpecialOfferCard(
    modifier: Modifier,
    cards: List<QuickAccessCard>,
    onClick: (() -> Unit)
) {
    // The function returns before the state and timer are created, so an empty list composes
    // nothing and the modulo below never runs with a size of zero.
    if (cards.isEmpty()) return
    val appCon = LocalContext.current
    val curr = remember {
        mutableStateOf(0)
    }
    // Rotate to the next card every three seconds
    LaunchedEffect(key1 = Unit) {
        while (true) {
            delay(3000L)
            // The index wraps around. With 3 cards it cycles 0, 1, 2, 0, and so on.
            curr.value = (curr.value + 1) % cards.size
        }
    }
    
    // Animates the change each time the index changes.
    AnimatedContent(
        targetState = curr.value,
        modifier = modifier
    ) { index ->
        val card = cards[index]
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 8.dp)
                .clickable { onClick.invoke() }
        ) {
            // The right image is a fixed 60dp at the end edge. The left image is sized in dp from
            // the card's own leftImageWidth and leftImageHeight. Both load through Coil with a
            // crossfade.
            AsyncImage(
                model = ImageRequest.Builder(appCon).data(card.rightImageUrl).crossfade(true).build(),
                contentDescription = "",
                modifier = Modifier
                    .size(60.dp)
                    .align(Alignment.CenterEnd),
                contentScale = ContentScale.FillHeight
            )

            AsyncImage(
                model = ImageRequest.Builder(appCon).data(card.leftImageUrl).crossfade(true).build(),
                contentDescription = "",
                modifier = Modifier
                    .width(card.leftImageWidth.dp)
                    .height(card.leftImageHeight.dp)
                    .align(Alignment.CenterStart),
                contentScale = ContentScale.Fit
            )
        }
    }
}

/**
 * An empty list yields an empty box, which still takes up the modifier's space. Otherwise the
 * photos are drawn as 52dp rounded images in OverlappingRow.
 */
@Composable
fun TimelapseCard(modifier: Modifier, photos: List<Photo>) {

    if (photos.isEmpty()) {
        BoxWithConstraints(modifier = modifier, contentAlignment = Alignment.Center) {

        }
    } else {
        OverlappingRow(modifier = modifier) {
            photos.forEach {
                val context = LocalContext.current
                AsyncImage(
                    model = ImageRequest.Builder(context).data(it.url).crossfade(true).build(),
                    contentDescription = "photo ${it.url}",
                    modifier = Modifier
                        .size(52.dp)
                        .clip(RoundedCornerShape(4.dp))
                )
            }
        }
    }

}

/**
 * Each child is measured with the parent's constraints. The layout takes the full maximum width
 * and height, so it expects bounded constraints. The first child is placed at x = 42 px and every
 * later child at x = 120 px. These are raw pixels rather than dp, and children after the second
 * sit on top of each other, with later ones drawn above.
 */
private val overlappingMeasurePolicy = MeasurePolicy { measurables, constraints ->
    val placeables = measurables.map { it.measure(constraints) }
    layout(constraints.maxWidth, constraints.maxHeight) {
        placeables.forEachIndexed { index, placeable ->
            if (index == 0) {
                placeable.placeRelative(42, 0)
            } else {
                placeable.placeRelative(120, 0)
            }
        }
    }
}

/**
 * Wraps its content in Layout with the shared overlapping policy. Placement therefore depends only
 * on child order, not on child size.
 */
@Composable
fun OverlappingRow(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    Layout(content = content, modifier = modifier, measurePolicy = overlappingMeasurePolicy)
}

/**
 * Shows two value-over-label columns separated by a 1dp × 32dp divider, all centred vertically in
 * the caller's row.
 */
@Composable
fun LAndRContent(modifier: Modifier,
                left: AnnotatedString,
                leftLabel: String,
                right: AnnotatedString,
                rightLabel: String) {

    Row(modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) together with width(0.dp) gives both halves equal width, whatever the length
        // of their text.
        Column(
            modifier = Modifier.weight(1f).width(0.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = left, style = baseTextStyle
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = leftLabel,
                style = labelTextStyle
            )

        }

        // divider
        Spacer(
            modifier = Modifier
                .size(1.dp, 32.dp)
                .background(DividerColor)
        )

        Column(
            modifier = Modifier.weight(1f).width(0.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = right, style = baseTextStyle
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = rightLabel,
                style = labelTextStyle
            )

        }
    }
}

/**
 * The top value is a plain String drawn with the highlight span's size, weight and colour. A given
 * topColor replaces the colour of both the value and the label.
 */
@Composable
fun TAndBContent(
    modifier: Modifier,
    top: String,
    bottom: String,
    topColor: Color? = null,
) {

    // The padding is added after the caller's modifier, so the 8dp sits inside whatever size the
    // caller sets.
    Column(
        modifier = modifier.padding(
            top = 8.dp
        ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val style = highlightSpanStyle
        Text(
            text = top, style = baseTextStyle.copy(
                color = topColor ?: style.color,
                fontSize = style.fontSize,
                fontWeight = style.fontWeight
            )
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = bottom,
            style = labelTextStyle.copy(
                color = topColor ?: labelTextStyle.color
            )
        )

    }
}

/**
 * Returns a "MMM dd (xWyD)" string, with the weeks or days part dropped when it is zero. For
 * example, 12 weeks and 3 days give the suffix "(12W3D)", 0 weeks and 4 days give "(4D)", both
 * zero give "(0D)", and null gives "--".
 */
fun formatDateAndWeek(medical: Pair<SimpleDate, PregnancyStatusManager.WeekDay>?) : String {
    if (medical == null) return "--"

    val w = medical.second
    Timber.d("get date and week str, date: ${medical.first}, week: ${w.weeks}, day: ${w.days}}")
    val dateTxt = medical.first.format("MMM dd")
    val weekTxt = if (w.weeks > 0) "${w.weeks}W" else ""
    val dayTxt = if (w.days > 0) "${w.days}D" else ""
    val weekDay = weekTxt + dayTxt

    val t: String = if (TextUtils.isEmpty(weekDay)) {
        "0D"
    } else {
        weekDay
    }

    return "$dateTxt ($t)"
}
