/*
 * Renders a vertically scrolling calendar grid in Compose. CalendarV2 cuts a flat list of
 * CalendarDay into rows of seven. AverageRow lays out each row: it gives every cell an equal-width
 * modifier and draws a divider below. CalendarDayItem draws one cell. The selected date flows down
 * to every cell so each can draw its own highlight, and taps flow back up as a SimpleDate through
 * onSelect and onSelectDay. The caller owns scrollState and selectedDate; nothing here holds
 * state.
 */
package com.weldetra.android.kaylee.ui.newhome.calendar

import android.text.TextUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldetra.android.kaylee.R
import com.weldetra.android.kaylee.ui.compose.theme.blush
import com.weldetra.android.kaylee.ui.compose.theme.cream
import com.weldetra.android.kaylee.ui.compose.theme.indigo
import com.weldetra.android.kaylee.ui.compose.theme.rose
import com.weldetra.android.kaylee.ui.compose.theme.teal
import com.weldetra.android.trion.data.SimpleDate

val stripeColor = cream
val whiteColor = Color.White
val dividerColor = blush
val textColor = rose

val smallTextStyle = TextStyle(
	color = textColor,
	fontSize = 12.sp
)

val dateTextStyle = TextStyle(
	color = indigo,
	fontSize = 16.sp,
	fontWeight = FontWeight.Medium
)

/**
 * Lays out one row of cells with a 1dp divider underneath. Cells share the row width equally only
 * if the content applies the modifier it is given.
 */
@Composable
fun AverageRow(
	modifier: Modifier = Modifier,
	content: @Composable RowScope.(Modifier) -> Unit
) {
	Column(
		modifier = modifier,
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start
	) {
		Row(
			modifier = Modifier.fillMaxWidth(),
			horizontalArrangement = Arrangement.Start,
			verticalAlignment = Alignment.Top
		) {
			// Zero width plus weight 1 sizes each cell from its weight alone, so seven cells in a
			// 350dp row get 50dp each whatever their content.
			content(
				Modifier
					.width(0.dp)
					.weight(1f)
			)
		}

		Divider(
			color = dividerColor,
			thickness = 1.dp
		)
	}
}

/**
 * Days whose valid flag is false are drawn at 30% opacity and ignore taps.
 */
@Composable
fun CalendarDayItem(
	modifier: Modifier = Modifier,
	day: CalendarDay,
	selectedDate: SimpleDate?,
	onSelect: (SimpleDate) -> Unit
) {
	val date = day.date
	Box(
		modifier = modifier
			.alpha(if (day.valid) 1f else 0.3f)
			.height(52.dp)
			.background(if (date.monthOfYear % 2 == 0) stripeColor else whiteColor)
			// Highlight the selected date with a circle behind the content
			.drawWithContent {
				if (day.date == selectedDate) {
					// The circle is sized before the vertical padding is applied, so it uses the
					// full 52dp height. The 6f is in pixels: at density 2, 104px / 2 - 6 gives a
					// radius of 46px.
					drawCircle(
						Color(0xFFDAF3D4),
						radius = size.height / 2 - 6f,
						center = center
					)
				}
				drawContent()
			}
			.padding(vertical = 3.dp)
			.clickable {
				if (day.valid) {
					onSelect(day.date)
				}
			}
	) {
		val label = day.label
		val dayType = day.dayType
		// TextUtils.isEmpty returns true for null, so label is non-null whenever the !! below
		// runs.
		if (!TextUtils.isEmpty(label)) {
			Text(
				text = label!!,
				modifier = Modifier.align(Alignment.TopCenter),
				style = smallTextStyle.copy(color = if (dayType == CalendarDayType.NORMAL) textColor else dayType.color)
			)
		}

		// On the birth day the icon replaces the day number.
		if (day.isBornDay) {
			Image(
				painter = painterResource(id = R.drawable.new_home_calendar_baby_icon),
				contentDescription = "baby born day",
				modifier = Modifier.align(Alignment.Center)
			)
		} else {
			// The first of a month shows the short month name instead of "1". Today is bold teal,
			// and other days use their dayType colour.
			Text(
				text = if (day.date.dayOfMonth == 1) day.date.format("MMM") else day.date.dayOfMonth.toString(),
				modifier = Modifier.align(Alignment.Center),
				style = dateTextStyle.copy(
					color = if (date == SimpleDate.now()) teal else dayType.color,
					fontWeight = if (date == SimpleDate.now()) FontWeight.Bold else FontWeight.Normal
				)
			)
		}

		// Each point becomes a 6dp coloured dot, placed side by side along the bottom edge.
		if (!day.points.isEmpty()) {
			Row(
				modifier = Modifier
					.align(Alignment.BottomCenter)
					.padding(bottom = 2.dp),
				horizontalArrangement = Arrangement.Start,
				verticalAlignment = Alignment.Top
			) {
				day.points.forEach { point ->
					Spacer(
						modifier = Modifier
							.padding(horizontal = 1.5.dp)
							.size(6.dp)
							.background(
								color = point.color,
								shape = CircleShape
							)
					)
				}
			}
		}
	}
}

@Composable
fun CalendarV2(
	modifier: Modifier = Modifier,
	scrollState: ScrollState,
	days: List<CalendarDay>,
	selectedDate: SimpleDate?,
	onSelectDay: (SimpleDate) -> Unit
) {
	Column(
		modifier = modifier.background(whiteColor),
		verticalArrangement = Arrangement.Top
	) {
		// Empty content gives a striped bar with the row divider above the grid.
		AverageRow(
			modifier = Modifier
				.fillMaxWidth()
				.background(stripeColor),
		) {}

		// Zero height plus weight makes the grid take the height left under the bar and scroll
		// inside it.
		Column(
			modifier = Modifier
				.fillMaxWidth()
				.height(0.dp)
				.weight(1f)
				.verticalScroll(scrollState),
			verticalArrangement = Arrangement.Top
		) {
			// Integer division counts whole weeks. Cell (week 2, day 3) reads index 2 * 7 + 3 =
			// 17.
			if (days.isNotEmpty()) {
				(0 until days.size / 7).forEach { week ->
					AverageRow(
						modifier = Modifier.fillMaxWidth()
					) { modifier ->
						(0..6).forEach { day ->
							val calendarDay = days[week * 7 + day]
							CalendarDayItem(
								modifier = modifier,
								day = calendarDay,
								selectedDate = selectedDate,
								onSelect = onSelectDay
							)
						}
					}
				}
			}
		}
	}
}
