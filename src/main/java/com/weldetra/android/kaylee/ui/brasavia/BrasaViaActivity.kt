/*
 * Shows a horizontally scrolling chart with one column per day between a start and end date from
 * the view model, plus a bottom-sheet recap for the selected day. onCreate connects the chart's
 * selection, scroll and tap callbacks to the view model. Once the chart duration arrives it builds
 * the columns, stores a pending choice in nextChoose and requests data around that date. The first
 * chartData emission after that applies the choice through chooseDate and clears it. Premium state
 * controls the blur, the upsell layout and the empty-state layout. hideRecapSheet clears the recap
 * LiveData, and the recap observer shows the sheet only for non-null values.
 */
package com.weldetra.android.kaylee.ui.brasavia

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.compose.material.ripple.PostedTaskRunnable
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import com.weldetra.android.databinding.ActivityBrasaViaBinding
import com.weldetra.android.kaylee.model.PremiumManager
import com.weldetra.android.kaylee.prefs.AppPrefs
import com.weldetra.android.kaylee.prefs.HomeNavMenuPref
import com.weldetra.android.kaylee.ui.chart.ChartIntroDialogFragment
import com.weldetra.android.kaylee.ui.dailydata.v2.DailyLogActivity
import com.weldetra.android.kaylee.ui.healthprofile.HealthProfileActivity
import com.weldetra.android.kaylee.ui.newhome.redesign.cards.MenuCardType
import com.weldetra.android.kaylee.ui.tool.ContractionTimerActivity
import com.weldetra.android.kaylee.ui.tool.KickCounterActivity
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dagger.android.AndroidInjection
import app.brasavia.ChartTabClickListener
import app.brasavia.BrasaViaClickHandler
import ads.nimbus.video.MultiClickListener
import javax.inject.Inject
import timber.log.Timber
import java.util.Locale

class BrasaViaActivity : BaseActivity() {

  /**
   * Lazily created through the activity's viewModels delegate, so it is scoped to this activity.
   */
  val viewModel by viewModels<BrasaViaViewModel>()

  /**
   * Set in onCreate from the page-source extra, falling back to an empty string, and sent with the
   * impression event in onResume.
   */
  lateinit var pageSource: String

  /**
   * Built directly in onCreate from the application context rather than injected, so it must not
   * be read before onCreate.
   */
  lateinit var appPrefs: AppPrefs

  @Inject lateinit var homeNavMenuPref: HomeNavMenuPref

  /**
   * Registered as field initializers so registration happens before the activity starts, as
   * registerForActivityResult requires. All four launchers share one callback class, told apart by
   * its second argument.
   */
  val changeHealthProfileLauncher = registerForActivityResult(HealthProfileActivity.ChangeHealthProfileContact(), BrasaViaResultCallback(this, 0))
  val editDailyLogLauncher = registerForActivityResult(DailyLogActivity.Companion.EditDailyLogContact(), BrasaViaResultCallback(this, 1))
  val editKicksLauncher = registerForActivityResult(KickCounterActivity.EditKicksContact(), BrasaViaResultCallback(this, 2))
  val editContractionsLauncher = registerForActivityResult(ContractionTimerActivity.EditContractionsContact(), BrasaViaResultCallback(this, 3))

  lateinit var binding: ActivityBrasaViaBinding

  /**
   * Pending selection written when the columns are built and consumed by the next chartData
   * emission. It is cleared there so later reloads triggered by scrolling do not re-select the
   * date.
   */
  var nextChoose: NextChoose? = null

  companion object {
    /**
     * The date travels as its toString form and is read back with SimpleDate.parse in onCreate. A
     * null date omits the extra, so the chart falls back to its end date without highlighting.
     */
    fun createIntent(context: Context, date: SimpleDate?, pageSource: String): Intent {
      val intent = Intent(context, BrasaViaActivity::class.java)
      if (date != null) {
        intent.putExtra("extra_key_date", date.toString())
      }
      intent.putExtra("extra_page_source", pageSource)
      return intent
    }

    /**
     * Carries the same four arguments that chooseDate takes.
     */
    class NextChoose(val date: SimpleDate, val scroll: Boolean, val highlight: Boolean, val useLogged: Boolean)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    AndroidInjection.inject(this)

    pageSource = intent.getStringExtra("extra_page_source") ?: ""
    appPrefs = AppPrefs(applicationContext)

    binding = ActivityBrasaViaBinding.inflate(LayoutInflater.from(this))
    setContentView(binding.root)
    setTitle(R.string.log_chart_pregnancy_title)
    setSupportActionBar(binding.toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)

    binding.chartView.setIconCache(viewModel.iconCache)
    binding.bottomLayout.setOnClickListener(BrasaViaClickHandler(this, 0))
    binding.firstButton.setOnClickListener(BrasaViaClickHandler(this, 1))
    binding.secondButton.isSelected = false
    binding.thirdButton.isSelected = true

    // Starts with the sheet hidden and the recap value cleared, before any date is selected.
    hideRecapSheet()

    binding.firstCard.setOnClickListener(BrasaViaClickHandler(this, 2))

    binding.secondCard.setOnClickListener(MultiClickListener(19, binding, this))

    binding.thirdButton.setOnClickListener(ChartTabClickListener(binding, 0))

    binding.secondButton.setOnClickListener(ChartTabClickListener(binding, 1))

    binding.chartView.onDateSelectedListener =
        object : OnDateSelectedListener {
          override fun onDateSelected(
              selectedDate: SimpleDate?,
              columnIndex: Int,
              wispLeftX: Float,
              wispRightX: Float
          ) {
            // A blurred chart or a cleared selection hides the recap instead of loading one.
            if (binding.chartView.blur || selectedDate == null) {
              hideRecapSheet()
            } else {
              // Places the mask over the selected column's horizontal bounds reported by the
              // chart.
              binding.wispMaskView.run {
                maskLeft = wispLeftX
                maskRight = wispRightX
                postInvalidate()
                visibility = View.VISIBLE
              }

              // getOrNull turns an out-of-range index into null chart data instead of throwing.
              val column = binding.chartView.columns.getOrNull(columnIndex)
              val chartData = column?.chartData
              viewModel.loadRecapData(selectedDate, chartData)
            }
          }
        }

    binding.wispMaskView.onSingleTapUp = (
        object : WispMaskView.OnSingleTapUpCallback {
          override fun onTapUp() {
            // Tapping the mask clears the selection and hides the sheet.
            binding.chartView.setSelectedDate(null)
            hideRecapSheet()
          }
        }
    )

    binding.chartView.onScrollChangedListener = (
        object : OnScrollChangedListener {
          override fun onScrolled(centerColumnIndex: Int, anchorDate: SimpleDate) {
            Timber.d("onRequestLoad $anchorDate $centerColumnIndex")
            // Follows the same pattern as the initial load: a center index of 15 requests
            // reloadData(anchor, 30, 15).
            viewModel.reloadData(anchorDate, centerColumnIndex * 2, centerColumnIndex)
          }

          override fun onScrollingChanged(isScrolling: Boolean) {
            // The second card is hidden for as long as the chart is scrolling.
            binding.secondCard.isVisible = !isScrolling
          }

        }
    )

    // Used for the first reloadData call, which therefore requests offsets of 20 and 10.
    val halfInitSize = 10
    // A fresh LiveData is passed to getChartDuration, which fills it with the start and end dates.
    // Each emission rebuilds all columns.
    MutableLiveData<Pair<SimpleDate, SimpleDate>>().also { viewModel.getChartDuration(it) }.observe(this) { (startDate, endDate) ->
      val endOffset = halfInitSize * 2
      val chartView = binding.chartView

      val rightToday = SimpleDate.now()

      // Adding 1 makes the range include both the start and end dates.
      val dayRange = (endDate.daysBetween(startDate) + 1)
      val weeks = mutableSetOf<Int>()
      val monthStrs = mutableSetOf<String>()

      chartView.logOrder = ChartLog.values()

      chartView.columns = (1..dayRange).map { i ->
        val columnDate = startDate.addDays(i - 1)
        // Integer division. For example, i = 1 to 6 give "D1" to "D6", i = 7 gives "W1 " and i = 8
        // gives "D1". The week label appears only on the first column of each week number, because
        // weeks is updated after the left side is evaluated.
        val weekNum = i.div(7)
        val weekText = when (weekNum) {
          0 -> ""
          in weeks -> ""
          else -> "W$weekNum "
        } + when (i % 7) {
          0 -> ""
          else -> "D${i % 7}"
        }.also { weeks.add(weekNum) }

        // Today reads "Today". Other days show the day of month, prefixed by the month
        // abbreviation only the first time that abbreviation occurs, for example "Jan 31", then
        // "Feb 01", then "02".
        val dayText = when (columnDate) {
          rightToday -> "Today"
          else -> columnDate.format("MMM").let { monthStr ->
            columnDate.format("dd")
                .let { if (monthStr !in monthStrs) "$monthStr $it" else it }
                .also { monthStrs.add(monthStr) }
          }
        }

        // Column index is zero-based; the last argument marks today's column.
        ColumnData(i - 1, columnDate, weekText, dayText, rightToday == columnDate)
      }

      chartView.invalidate()

      // The requested date is used only if it falls within the start and end dates inclusive;
      // otherwise the end date is chosen without highlighting.
      intent.getStringExtra("extra_key_date")
        ?.let { SimpleDate.parse(it) }
        ?.takeIf { !it.isBefore(startDate) && !it.isAfter(endDate) }
        ?.let {
          nextChoose = NextChoose(it, scroll = true, highlight = true, useLogged = true)
          Timber.d("set nextChoose $endDate")
        }
        ?: run {
          nextChoose = NextChoose(endDate, scroll = true, highlight = false, useLogged = true)
          Timber.d("set nextChoose $endDate")
        }

      // The !! holds because both branches above have just set nextChoose.
      viewModel.reloadData(nextChoose!!.date, endOffset, halfInitSize)

      viewModel.chartData.observe(this) { data ->
        val slideWindow = viewModel.chartCache.cache
        // Reads the cache map while holding the cache's monitor, the same lock the premium
        // observer takes.
        val isEmpty = synchronized(slideWindow) { slideWindow.mMap.isEmpty() }
        binding.topLayout.isVisible =
          PremiumManager.isPremium() && isEmpty
        chartView.setData(data, isEmpty)

        // Runs after setData, so chooseDate sees the newly set data.
        nextChoose?.let {
          Timber.d("chooseDateIfNecessary nextChoose ${it.date}")
          chooseDate(it.date, it.scroll, it.highlight, it.useLogged)
        }
        nextChoose = null
      }
    }

    // Null values, which hideRecapSheet posts, are ignored here.
    viewModel.recapLiveData.observe(
        this,
        { data ->
          data?.let { binding.recapBottomSheet.showInitWithData(it) }
        }
    )

    PremiumManager.getPremiumLiveData().observe(
        this,
        { isPremium ->
          binding.chartView.blur = !isPremium
          binding.bottomLayout.isVisible = !isPremium
          binding.topLayout.isVisible =
            isPremium && viewModel.chartCache.cache.let { synchronized(it) { it.mMap.isEmpty() } }
          // A positive trial-day count is shown inside the discount text; zero or less falls back
          // to the try-free text.
          val daysLeft = PremiumManager.getTrialDaysLeft()
          binding.firstButton.text = if (daysLeft > 0) {
            getString(R.string.profile_get_premium_with_discount, daysLeft)
          } else {
            getString(R.string.try_it_free)
          }
        }
    )

    // One-time intro: the flag is reset right after the dialog is added. commitAllowingStateLoss
    // avoids an exception if state has already been saved.
    if (appPrefs.getBoolean("shouldShowChartIntro", false)) {
      supportFragmentManager.beginTransaction()
        .add(ChartIntroDialogFragment(), "ChartIntroDialogFragment")
        .commitAllowingStateLoss()
      appPrefs.putBoolean("shouldShowChartIntro", false)
    }
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.pregnant_chart, menu)
    return true
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      // super is still called after finish and after starting the legend.
      android.R.id.home -> finish()
      R.id.action_legend -> {
        val intent = Intent(this, ChartLegendActivity::class.java)
        intent.putExtra("extra_page_source", "preg_chart")
        startActivity(intent)
      }
    }
    return super.onOptionsItemSelected(item)
  }

  override fun onResume() {
    super.onResume()
    // Logged on every resume. The last-seen timestamp is stored in seconds.
    Blaster.logWithParam("page_impression_preg_chart", "page_source", pageSource)
    appPrefs.putBoolean("chart_pop", false)
    homeNavMenuPref.setLastSeenTimestamp(
        MenuCardType.CHART,
        System.currentTimeMillis() / 1000
    )
  }

  /**
   * Scrolls to and optionally highlights the column for date, returning early when no column has
   * that date.
   */
  fun chooseDate(
      date: SimpleDate,
      scroll: Boolean,
      highlight: Boolean,
      useLogged: Boolean
  ) {
    Timber.d("chooseDate $date scroll:$scroll highlight:$highlight useLogged:$useLogged")
    val chartView = binding.chartView
    val index = chartView.indexOfDate(date)
    if (index < 0) return
    // Assumes a non-negative index from indexOfDate is a valid column position.
    val selectedColumn = chartView.columns.getOrNull(index)!!
    // While the chart animation is unfinished and the column has no log, it retries once with the
    // nearest earlier flagged column. Passing useLogged false stops further recursion, and if no
    // earlier column is flagged nothing happens.
    if (chartView.animationProgress < 1 && !selectedColumn.flagged) {
      // Fall back to the closest earlier column that has a log
      if (useLogged) {
        chartView.columns
            .subList(0, index)
            .findLast { it.flagged }
            ?.let { chooseDate(it.date!!, scroll, highlight, false) }
      }
    } else {
      // Scrolls when no visible range is known, when scrolling is forced, or when the date lies
      // outside the visible range.
      if (chartView.visibleColumnRange.let { it == null || scroll || date.isBefore(it.first.date) || date.isAfter(it.second.date) }) {
        val scrollIndex = chartView.indexOfDate(date)
        val columns = chartView.columns
        val animationProgress = chartView.animationProgress
        val origin = chartView.scrollX
        val tarScrollX = chartView.calcScrollX(columns, animationProgress, scrollIndex)
        chartView.scrollX = tarScrollX
        Timber.d("postInvalidateOnAnimation 6")
        chartView.postInvalidateOnAnimation()
        // The scroll callback is scheduled only when the position actually changed.
        if (tarScrollX != origin) {
          chartView.scheduleScrollCallback(false)
        }
      }
      // Set whether or not the date is highlighted.
      chartView.nonBlurIndex = index
      // Like onDateSelected, a blurred chart never gets a selection or recap.
      if (highlight && !chartView.blur) {
        chartView.setSelectedDate(date)
        val chartData = selectedColumn.chartData
        viewModel.loadRecapData(date, chartData)
        // Assumes the chart can report x bounds for any valid index.
        val leftXAndRightX = chartView.getColumnXRange(index)!!
        binding.wispMaskView.run {
          maskLeft = leftXAndRightX.first
          maskRight = leftXAndRightX.second
          postInvalidate()
          visibility = View.VISIBLE
        }
      }
    }
  }

  fun hideRecapSheet() {
    BottomSheetBehavior.from(binding.recapBottomSheet).run {
      // isHideable must be true for STATE_HIDDEN to take effect.
      isHideable = true
      state = BottomSheetBehavior.STATE_HIDDEN
    }
    // Clearing the value makes the recap observer skip until new data is loaded.
    viewModel.mutableRecapLiveData.value = null
  }

  private fun LogRecapBottomSheet.showInitWithData(
      data: ChartRecapData
  ) {
    // Hides the sheet first, then refills its contents.
    BottomSheetBehavior.from(this).run {
      isHideable = true
      state = BottomSheetBehavior.STATE_HIDDEN
    }

    val today = SimpleDate.now()
    // Today shows the localized "today" in capitals. Dates in the current year show "MMM d", for
    // example "MAR 4". Other years use the default date format.
    val dateText = when (data.date) {
      today -> context.getString(R.string.today).uppercase(Locale.ROOT)
      else -> when (data.date.localDate.year) {
        today.localDate.year -> data.date.localDate.toString("MMM d").uppercase(Locale.ROOT)
        else -> data.date.formatDefault(context)
      }
    }
    val weekText = data.weekDayStr
    // An empty weekday string leaves only the date in the title.
    when {
      TextUtils.isEmpty(weekText) -> binding.title.text = dateText
      else -> binding.title.text =
        context.getString(R.string.log_chart_recap_title, dateText, weekText.uppercase(Locale.ROOT))
    }

    adapter.cells = data.cellList
    adapter.notifyDataSetChanged()
    // Either the list or the empty view is shown, never both.
    if (data.cellList.isNotEmpty()) {
      binding.recyclerView.isVisible = true
      binding.emptyView.isVisible = false
      binding.cta.setOnClickListener(MultiClickListener(20, this, data.date))
    } else {
      binding.recyclerView.isVisible = false
      binding.emptyView.isVisible = true
    }
    binding.cta.setOnClickListener(MultiClickListener(21, this, data))
    // Posted so the runnable runs after the recycler view lays out the new cells.
    binding.recyclerView.post(PostedTaskRunnable(this, 9))
  }

}
