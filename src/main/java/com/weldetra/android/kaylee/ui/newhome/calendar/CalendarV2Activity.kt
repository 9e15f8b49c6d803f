/*
 * Shows a scrollable calendar in a Compose bottom-sheet scaffold, with data reloaded from the view
 * model on every resume. Once days are present, the list scrolls to today's row and selects today.
 * A tapped day goes to the view model, and the selection drives the sheet: a date expands it and
 * logs an impression, and null collapses it. A scroll watcher sets a flag that shows a button for
 * animating back to today, while a second button opens the daily log for the selected date. Menu
 * items close the screen or open a legend page.
 */
package com.weldetra.android.kaylee.ui.newhome.calendar

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FabPosition
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.weldetra.android.kaylee.ui.compose.theme.teal
import com.weldetra.android.kaylee.ui.dailydata.v2.DailyLogActivity
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber

class CalendarV2Activity : BaseActivity() {
  val viewModel : CalendarV2ViewModel by viewModels()

  @OptIn(ExperimentalMaterialApi::class)
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Sets the enter/exit animation pair for this screen's opening transition.
    overridePendingTransition(
      R.anim.go_down_in,
      R.anim.go_up_out
    )

    setTitle(R.string.calendar_title)
    enableHomeAsUp()

    setContent {
      val scope = rememberCoroutineScope()
      val state = rememberBottomSheetScaffoldState()
      val scrollState = rememberScrollState()
      // Every scroll offset here is a row index times this value, with rows taken as 52dp
      // converted to whole pixels; at density 2.0 it is 104, so row 10 sits at 1040 px.
      val scrollInterval = LocalDensity.current.run { 52.dp.toPx() }.toInt()

      // Show the "scroll to today" button once the list is more than 5 rows away from today
      LaunchedEffect(Unit) {
        snapshotFlow {
          scrollState.value
        }.onEach {
          // With todayLine 10 and a 104 px interval, the flag turns true above 1560 or below 520
          // px; a todayLine of zero or less keeps it false.
          viewModel.isLoading.value = viewModel.todayLine() > 0 &&
            (it > (viewModel.todayLine() + 5) * scrollInterval || it < (viewModel.todayLine() - 5) * scrollInterval)
        }.launchIn(scope)
      }

      // Keyed on the selection, so the effect restarts on each change, cancelling any sheet
      // animation still running.
      LaunchedEffect(viewModel.selected) {
        val selectedDate = viewModel.selected
        if (selectedDate == null) {
          state.bottomSheetState.animateTo(BottomSheetValue.Collapsed)
        } else {
          Blaster.logWithParam(
            "page_impression_calendar_bottom_sheet", "date",
            viewModel.selected?.toString()
          )
          state.bottomSheetState.animateTo(BottomSheetValue.Expanded)
        }
      }

      // Because the effect sits inside this check, it runs when days first become non-empty, and
      // again if they empty and refill; it scrolls to today before selecting it.
      if (viewModel.days.isNotEmpty()) {
        LaunchedEffect(Unit) {
          scrollState.scrollTo(viewModel.todayLine() * scrollInterval)
          viewModel.selectDate(SimpleDate.now())
        }
      }

      BottomSheetScaffold(
        sheetContent = {},
        scaffoldState = state,
        floatingActionButton = {
          Box(
            modifier = Modifier
              .fillMaxWidth()
              .padding(horizontal = 16.dp)
          ) {
            // This button appears only while the scroll watcher has set the flag.
            if (viewModel.isLoading.value) {
              FloatingActionButton(
                onClick = {
                  scope.launch {
                    Timber.Forest.d("click to scroll to today line: ${viewModel.todayLine()}")
                    scrollState.animateScrollTo(viewModel.todayLine() * scrollInterval, tween(800))
                  }
                },
                backgroundColor = teal
              ) {
              }
            }

            FloatingActionButton(
              onClick = {
                scope.launch {
                  // Passes the current selection, which may be null, along with the fixed index
                  // and the "calendar" tag.
                  DailyLogActivity.newIntent(
                    this@CalendarV2Activity,
                    viewModel.selected,
                    DEFAULT_INDEX,
                    "calendar"
                  ).run {
                    startActivity(this)
                  }
                }
              },
              modifier = Modifier.align(Alignment.CenterEnd),
              backgroundColor = Color.White
            ) {
            }
          }
        },
        floatingActionButtonPosition = FabPosition.Center,
        sheetPeekHeight = 0.dp
      ) {
        CalendarV2(
          modifier = Modifier
            .fillMaxSize()
            .padding(it),
          scrollState = scrollState,
          days = viewModel.days,
          selectedDate = viewModel.selected
        ) {
          // Day taps only go to the view model; the sheet effect above responds when this changes
          // the selection.
          viewModel.selectDate(it)
        }
      }
    }
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    // Inflate the menu; this adds items to the action bar if it is present.
    menuInflater.inflate(R.menu.menu_calendar, menu)
    return true
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // Home and the legend item are handled here and return true; any other item goes to the
    // superclass.
    if (item.itemId == android.R.id.home) {
      finish()
    } else if (item.itemId == R.id.legend) {
      startActivity(Intent(this, CalendarV2LegendaryPage::class.java))
    } else {
      return super.onOptionsItemSelected(item)
    }

    return true
  }

  override fun onResume() {
    super.onResume()
    // Loading in onResume rather than onCreate refreshes the days each time the screen returns,
    // for example after the daily log closes.
    viewModel.load()
  }

  companion object {
    const val DEFAULT_INDEX = 0
  }
}
