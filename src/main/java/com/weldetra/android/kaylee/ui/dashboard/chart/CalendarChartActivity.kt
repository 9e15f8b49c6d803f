/*
 * Shows one tracked daily item (cervix status, exercise, kegels or, by default, vitamin) as a
 * week-by-week calendar running from the user's anchor date to the pregnancy end date. onCreate
 * reads the chart type and focus date from the intent and sets the title, legend and list layout.
 * onResume then loads the matching DailyData records, normalises their packed values and builds
 * one DayData per day, padded to whole weeks. It hands seven-day rows to CalendarRowAdapter, which
 * fills the shared WeekRow.dayIcons map with icons keyed by those normalised values, while
 * RowDividerDecoration draws lines between the rows.
 */
package com.weldetra.android.kaylee.ui.dashboard.chart

import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.databinding.ActivityCalendarChartBinding
import com.weldetra.android.kaylee.db.DbModel
import com.weldetra.android.kaylee.model.DailyData
import com.weldetra.android.kaylee.model.UserManager
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr
import com.weldetra.android.kaylee.utils.PixelUtil
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.utils.RXUtils
import com.weldetra.android.trion.base.ActivityLifeCycleEvent
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster
import com.google.common.base.Preconditions
import dagger.android.AndroidInjection
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import javax.inject.Inject
import kotlin.math.min
import rx.Observable

class CalendarChartActivity : BaseActivity() {

  lateinit var binding: ActivityCalendarChartBinding

  @Inject
  lateinit var dbModel: DbModel
  @Inject
  lateinit var userManager: UserManager

  /**
   * Set only inside the data subscriber, so the load is attempted again on every onResume until
   * one result has been delivered.
   */
  var dataLoaded = false
  /**
   * Day the chart scrolls to; taken from the intent, or today when the extra is absent.
   */
  lateinit var currentDate: SimpleDate
  /**
   * Any value other than the three TYPE_ constants, including the default 0, is treated as the
   * vitamin chart.
   */
  var chartType: Int = 0
  lateinit var layoutManager: LinearLayoutManager

  public override fun onCreate(savedInstanceState: Bundle?) {
    // Injection runs before super.onCreate so dbModel and userManager are set before any lifecycle
    // code can use them.
    AndroidInjection.inject(this)
    super.onCreate(savedInstanceState)
    binding = ActivityCalendarChartBinding.inflate(layoutInflater)
    setContentView(binding.root)

    currentDate = intent.getParcelableExtra<SimpleDate>(EXTRA_CURRENT_DATE)
      ?: SimpleDate.now()
    chartType = intent.getIntExtra(EXTRA_TYPE, 0)

    supportActionBar?.setDisplayShowHomeEnabled(false)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)

    // The same type decides the title and which legend layout is attached to secondaryLayout;
    // onResume branches on the same values again.
    when (chartType) {
      TYPE_CERVIX_STATUS -> {
        supportActionBar?.title = getString(R.string.activity_cervix_status_title)
        layoutInflater.inflate(
          R.layout.legend_cervix_status,
          binding.secondaryLayout,
          true
        )
      }
      TYPE_EXERCISE -> {
        supportActionBar?.title = getString(R.string.activity_exercise_title)
        layoutInflater.inflate(
          R.layout.legend_exercise,
          binding.secondaryLayout,
          true
        )
      }
      TYPE_KEGELS -> {
        supportActionBar?.title = getString(R.string.activity_kegels_title)
        layoutInflater.inflate(
          R.layout.legend_kegels,
          binding.secondaryLayout,
          true
        )
      }
      else -> {
        supportActionBar?.title = getString(R.string.activity_vitamin_title)
        layoutInflater.inflate(
          R.layout.legend_vitamin,
          binding.secondaryLayout,
          true
        )
      }
    }
    layoutManager = LinearLayoutManager(this)
    layoutManager.orientation = LinearLayoutManager.VERTICAL
    binding.recyclerView.layoutManager = layoutManager
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // The up arrow simply closes this screen instead of navigating to a parent.
    if (android.R.id.home == item.itemId) {
      finish()
      return true
    }
    return super.onOptionsItemSelected(item)
  }

  override fun onResume() {
    super.onResume()

    if (!dataLoaded) {
      val chartTypeLabel = when (chartType) {
        TYPE_CERVIX_STATUS -> DdConfMgr.DataKey.MED_CERVIX_STATE.string
        TYPE_EXERCISE -> DdConfMgr.DataKey.EXERCISE.string
        TYPE_KEGELS -> DdConfMgr.DataKey.KEGEL.string
        else -> DdConfMgr.DataKey.VITAMIN.string
      }
      Blaster.logWithParam(
        "page_impression_dashboard_chart",
        "chart_type", chartTypeLabel
      )
      // fromCallable defers the database query until subscription; it asks only for records under
      // the one key chosen above, between the anchor date and the pregnancy end date.
      val observable: Observable<List<DailyData>> =
        Observable.fromCallable { dbModel.getDailyDataBetweenForKeys(userManager.anchorDate, userManager.pregnancyEndDate, arrayOf(chartTypeLabel)) }
      val scheduled = RXUtils.applySchedulers<List<DailyData>>().call(observable)
      BaseActivity.bindUntilEvent(this, ActivityLifeCycleEvent.PAUSE, scheduled)
        .subscribe {
          dataLoaded = true

          // the low two bits hold the checked state, the higher bits an optional level
          for (dailyData in it) {
            when ((dailyData.valInt and 3)) {
              VALUE_CHECKED -> {
                // A checked entry keeps its level bits only when exactly one of 4, 8 or 16 is set,
                // and the checked bits are dropped. For example, 10 (level 8, checked) becomes 8,
                // and 34 becomes plain 2. Values whose low bits are 0 or 3 are left as they are.
                dailyData.valInt =
                  (if ((dailyData.valInt and 0xFC) == 4 || (dailyData.valInt and 0xFC) == 8 || (dailyData.valInt and 0xFC) == 16) {
                    (dailyData.valInt and 0xFC)
                  } else VALUE_CHECKED)
              }
              VALUE_UNCHECKED -> {
                dailyData.valInt = VALUE_UNCHECKED
              }
            }
          }

          val chartStartDate = userManager.anchorDate
          // Pads the end date by 0–6 days so the inclusive day count is whole weeks, e.g. a span
          // of 275 days gets 4 more (279, 280 days inclusive), and a span of 279 gets none.
          val chartEndDate = userManager.pregnancyEndDate.let {
            val days = it.daysBetween(chartStartDate)
            it.addDays((7 - (days + 1) % 7) % 7)
          }

          val startCalendar = chartStartDate.toCalendar()

          // Inclusive day count. Because of the padding above, it is always a multiple of 7.
          val totalDays = chartEndDate.daysSinceBase() - chartStartDate.daysSinceBase() + 1

          // The first month is walked from the start date's day of month; later months restart at
          // 1.
          var monthDate = startCalendar.get(Calendar.DATE)
          val dayDatas = ArrayList<DayData>()

          // Zero-based offsets of today and of currentDate from the chart start. An offset outside
          // the chart matches no cell, so nothing is flagged.
          val todayDays = SimpleDate.now().daysBetween(SimpleDate.BASE_DATE) -
            chartStartDate.daysSinceBase()
          val currentDateDays = currentDate.daysSinceBase() - chartStartDate.daysSinceBase()

          var i = 0
          monthLoop@ while (i < totalDays) {
            // After the first add of a month, only the month and year of startCalendar are read,
            // so any clamping of the day of month by Calendar.add does not matter.
            val monthTotalDays = startCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            val monthNumber = startCalendar.get(Calendar.MONTH)
            val months = resources.getStringArray(R.array.month_texts)
            while (monthDate <= monthTotalDays) {
              if (i >= totalDays) {
                break@monthLoop
              }
              // The first day of each month shows the month name, taken from month_texts by the
              // zero-based Calendar.MONTH, so that array needs 12 entries. Other days show their
              // number.
              when (monthDate) {
                1 -> {
                  dayDatas.add(
                    DayData(
                      months[monthNumber],
                      todayDays == i,
                      currentDateDays == i
                    )
                  )
                }
                else -> {
                  dayDatas.add(
                    DayData(
                      monthDate.toString(),
                      todayDays == i,
                      currentDateDays == i
                    )
                  )
                }
              }
              i++
              if (monthDate == monthTotalDays) {
                break
              }
              monthDate++
            }
            startCalendar.add(Calendar.MONTH, 1)
            monthDate = 1
          }

          val rows = ArrayList<ArrayList<DayData>>()
          val start = chartStartDate.daysSinceBase()
          // Guava throws IllegalArgumentException when there are more records than days. Each
          // record then writes its normalised value into the cell at its day offset from the
          // start, and days without a record keep -1.
          Preconditions.checkArgument(it.size <= dayDatas.size)
          for (dailyData in it) {
            dayDatas[dailyData.date.daysSinceBase() - start].value = dailyData.valInt
          }
          val weekNames = ArrayList<String>()
          // Exact division thanks to the padding: 280 days give 40 rows, labelled "1w" to "40w".
          val totalWeeks = dayDatas.size / 7
          for (i in 0 until totalWeeks) {
            val rowList = ArrayList<DayData>()
            for (j in 0..6) {
              rowList.add(dayDatas[i * 7 + j])
            }
            rows.add(rowList)
            weekNames.add("${i + 1}w")
          }

          // Keys match the normalised values: 1 unchecked, 2 checked without level, and 4, 8 or 16
          // for a level. The vitamin chart maps only 1 and 2.
          val icons = HashMap<Int, Int>()
          when (chartType) {
            TYPE_CERVIX_STATUS -> {
              icons[VALUE_CHECKED] = R.drawable.ic_dashboard_cervix_status_open
              icons[1 shl 2] = R.drawable.ic_dashboard_cervix_state_open_1_cm
              icons[1 shl 3] = R.drawable.ic_dashboard_cervix_state_open_5_cm
              icons[1 shl 4] = R.drawable.ic_dashboard_cervix_state_open_10_cm
              icons[VALUE_UNCHECKED] = R.drawable.ic_dashboard_cervix_state_closed
            }
            TYPE_EXERCISE -> {
              icons[VALUE_CHECKED] = R.drawable.ic_exercise_checked
              icons[1 shl 2] = R.drawable.ic_exercise_under_30
              icons[1 shl 3] = R.drawable.ic_exercise_30_to_60
              icons[1 shl 4] = R.drawable.ic_exercise_60_plus
              icons[VALUE_UNCHECKED] = R.drawable.ic_exercise_unchecked
            }
            TYPE_KEGELS -> {
              icons[VALUE_CHECKED] = R.drawable.ic_kegels_checked
              icons[1 shl 2] = R.drawable.ic_kegels_1
              icons[1 shl 3] = R.drawable.ic_kegels_2
              icons[1 shl 4] = R.drawable.ic_kegels_3
              icons[VALUE_UNCHECKED] = R.drawable.ic_kegels_unchecked
            }
            else -> {
              icons[VALUE_CHECKED] = R.drawable.ic_dashboard_vitamin_checked_yes
              icons[VALUE_UNCHECKED] = R.drawable.ic_dashboard_vitamin_checked_no
            }
          }

          val adapter = CalendarRowAdapter(rows, weekNames, icons, this)
          binding.recyclerView.adapter = adapter

          // Row index of the week that contains currentDate; scrolling leaves that row 200 pixels
          // below the top of the list.
          val todayWeek = (currentDate.daysSinceBase() - chartStartDate.daysSinceBase()) / 7
          layoutManager.scrollToPositionWithOffset(todayWeek, 200)
          val dividerHeight = PixelUtil.toPx(1, this)
          val paddingLeft = PixelUtil.toPx(34, this)
          val paddingRight = PixelUtil.toPx(10, this)
          binding.recyclerView.addItemDecoration(
            RowDividerDecoration(
              dividerHeight, paddingLeft, paddingRight
            )
          )
        }
    }
  }

  /**
   * One calendar cell. A value of -1 means no record exists for that day; otherwise it is a
   * normalised value used as an icon key.
   */
  data class DayData(
    val dayText: String,
    val isToday: Boolean,
    val isCurrentDay: Boolean,
    var value: Int = -1
  )

  /**
   * Reserves a gap under every row and above the first row, then draws a light grey line centred
   * in each gap, inset by the list padding plus the given extra padding.
   */
  inner class RowDividerDecoration(
    height: Float,
    val paddingLeft: Float,
    val paddingRight: Float
  ) :
    RecyclerView.ItemDecoration() {

    /**
     * The reserved gap is the pixel height truncated to a whole number, while the stroke keeps the
     * fractional width. For example, 2.75 px gives a 2 px gap with a 2.75 px line.
     */
    val dividerHeight = height.toInt()
    val paint = Paint()

    init {
      paint.strokeWidth = height
      paint.color = 0xffeeeeee.toInt()
    }

    override fun getItemOffsets(
      outRect: Rect,
      view: View,
      parent: RecyclerView,
      state: RecyclerView.State
    ) {
      super.getItemOffsets(outRect, view, parent, state)
      // Only adapter position 0 also gets a top gap, so the line above the first row has room of
      // its own.
      if (parent.getChildAdapterPosition(view) == 0) {
        outRect.top = dividerHeight
      }

      outRect.bottom = dividerHeight
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
      val left = parent.paddingLeft + paddingLeft
      val right = parent.width - parent.paddingRight - paddingRight

      val childCount = parent.childCount
      for (i in 0 until childCount) {
        val child = parent.getChildAt(i)
        val params = child.layoutParams as RecyclerView.LayoutParams

        // Bottom edge of the child including its margin; the line is drawn half a divider height
        // below it, in the middle of the gap from getItemOffsets.
        val top = child.bottom + params.bottomMargin

        canvas.drawLine(
          left,
          top + dividerHeight / 2f,
          right,
          top + dividerHeight / 2f,
          paint
        )

        // top divider for first row only
        if (parent.getChildAdapterPosition(child) == 0) {
          // Mirrors the bottom line: half a divider height above the child's top margin, inside
          // the extra top offset.
          canvas.drawLine(
            left,
            child.top - params.topMargin - dividerHeight / 2f,
            right,
            child.top - params.topMargin - dividerHeight / 2f,
            paint
          )
        }
      }
    }
  }

  /**
   * Binds one WeekRow per week. Its init replaces the icons in the static WeekRow.dayIcons, so the
   * most recently created adapter decides the icons for every row.
   */
  inner class CalendarRowAdapter(
    val rows: ArrayList<ArrayList<DayData>>,
    val weekLabels: ArrayList<String>,
    icons: HashMap<Int, Int>,
    activity: CalendarChartActivity
  ) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    init {
      // prepare WeekRow.dayIcons map, each icon centered in a square of the given size
      val margin = PixelUtil.toPx(24, activity).toInt()
      // The map is cleared first so that keys from an earlier chart type do not remain.
      WeekRow.dayIcons.clear()
      for (key in icons.keys) {
        val drawable = ContextCompat.getDrawable(activity, icons[key]!!)
        drawable?.run {
          val widthRatio = margin / intrinsicWidth.toFloat()
          val heightRatio = margin / intrinsicHeight.toFloat()

          // The smaller ratio fits the icon inside a square of 24 dp while keeping its aspect
          // ratio, and the bounds centre it. For example, at 48 px a 96 by 64 icon uses ratio 0.5
          // and gets bounds (0, 8, 48, 40).
          val ratio = min(widthRatio, heightRatio)
          setBounds(
            (margin - intrinsicWidth * ratio).div(2).toInt(),
            (margin - intrinsicHeight * ratio).div(2).toInt(),
            (margin - intrinsicWidth * ratio).div(2).plus(intrinsicWidth * ratio).toInt(),
            (margin - intrinsicHeight * ratio).div(2).plus(intrinsicHeight * ratio).toInt()
          )
          WeekRow.dayIcons[key] = this
        }
      }
    }

    /**
     * Equal to rows.size, since one label was added for each row.
     */
    override fun getItemCount(): Int = weekLabels.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      val calendarViewHolder = holder as CalendarViewHolder
      val weekRow = calendarViewHolder.weekRow
      weekRow.label = weekLabels[position]
      weekRow.days = rows[position]
      // Both label and days were replaced above, so a redraw is requested for the new week.
      weekRow.invalidate()
    }

    override fun onCreateViewHolder(
      parent: ViewGroup,
      viewType: Int
    ): RecyclerView.ViewHolder {

      val view = WeekRow(layoutInflater.context)
      // Makes each row at least as wide as the list.
      view.minimumWidth = parent.measuredWidth
      return CalendarViewHolder(
        view
      )
    }
  }

  inner class CalendarViewHolder(val weekRow: WeekRow) :
    RecyclerView.ViewHolder(weekRow)

  companion object {
    const val EXTRA_CURRENT_DATE = "CalendarChartActivity.currentDate"
    const val EXTRA_TYPE = "CalendarChartActivity.type"
    const val TYPE_CERVIX_STATUS = 1
    const val TYPE_EXERCISE = 2
    const val TYPE_KEGELS = 3
    /**
     * Values of the low two bits of a record's valInt; other bit patterns are not mapped.
     */
    const val VALUE_CHECKED = 2
    const val VALUE_UNCHECKED = 1

    /**
     * Returns null for any type other than 0 to 3, so onCreate never sees an unknown type. Type 0
     * opens the vitamin chart.
     */
    fun createIntent(type: Int, context: Context, currentDate: SimpleDate): Intent? {
      if (type == 0 || type == TYPE_CERVIX_STATUS || type == TYPE_EXERCISE || type == TYPE_KEGELS) {
        return Intent(
          context,
          CalendarChartActivity::class.java
        )
          .putExtra(EXTRA_CURRENT_DATE, currentDate)
          .putExtra(
            EXTRA_TYPE,
            type
          )
      }
      return null
    }
  }
}
