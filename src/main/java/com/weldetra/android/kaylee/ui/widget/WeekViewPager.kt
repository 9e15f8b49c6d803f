/*
 * Shows a horizontally paged row of weeks by wrapping a ViewPager2 in a FrameLayout. WeekAdapter
 * turns a start and end date into one page per 7 days, and binds each page's WeekView cells from
 * that week's Sunday onward: days after today are disabled and the selected date is highlighted.
 * Day clicks reach the adapter's callback, and innerClickCallback fans them out to
 * dateClickListeners. weekAdapter is lateinit, so it must be assigned before setSelectedDate is
 * called.
 */
package com.weldetra.android.kaylee.ui.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.data.SimpleDate
import java.util.Calendar

class WeekViewPager(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    val viewPager: ViewPager2 = ViewPager2(context, null, 0)

    lateinit var weekAdapter: WeekAdapter

    val dateClickListeners = ArrayList<WeekView.OnDateClickListener>()

    /**
     * Calls every listener in dateClickListeners in insertion order, so a listener added twice
     * fires twice.
     */
    val innerClickCallback = object : WeekView.OnDateClickListener {
        override fun onDateClick(date: SimpleDate) {
            dateClickListeners.forEach { it.onDateClick(date) }
        }
    }

    init {
        // The pager fills the width and takes its
        // height from its content.
        addView(viewPager, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    class WeekViewHolder(val weekView: WeekView) : RecyclerView.ViewHolder(weekView)

    class WeekAdapter(
            private val context: Context,
            clickCallback: WeekView.OnDateClickListener,
            startDate: SimpleDate,
            endDate: SimpleDate,
            var selectedDate: SimpleDate
    ) : RecyclerView
    .Adapter<RecyclerView.ViewHolder>() {

        private val clickListener: WeekView.OnDateClickListener? = clickCallback

        private val dates: ArrayList<SimpleDate> = ArrayList()

        init {

            // This throws IllegalStateException unless startDate is strictly before endDate, which
            // keeps dates non-empty.
            check(startDate.localDate < endDate.localDate)

            var start = startDate.addDays(0)
            // With start on day 1 and end on day 15, the loop stores day 1 and day 8. Day 15 is
            // left out because the test is strictly less-than.
            while (start.localDate < endDate.localDate) {
                dates.add(start)
                // jump by a week
                start = start.addDays(7)
            }
        }

        // position of the last week starting on or before the date, else 0
        fun indexOfDate(date: SimpleDate): Int {
            // The walk starts at the end. After previous(), nextIndex() is the index of the
            // element just returned: with [day 1, day 8], day 10 gives 1 and day 0 gives 0.
            val iterator = dates.listIterator(dates.size)
            while (iterator.hasPrevious()) {
                val previous = iterator.previous()
                if (date >= previous) {
                    return iterator.nextIndex()
                }
            }
            return 0
        }

        override fun getItemCount() = dates.size

        override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
        ): RecyclerView.ViewHolder {
            val weekView = WeekView(context, null, 0)
            // ViewPager2 requires its pages to use match_parent in both dimensions and throws
            // otherwise.
            weekView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return WeekViewHolder(weekView)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder as WeekViewHolder
            val date = dates[position]
            val selectedDate = selectedDate
            val weekView = holder.weekView
            // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so subtracting (value - 1) days
            // backs up to Sunday: a Wednesday (4) moves back 3 days.
            var day = date.addDays(-(date.toCalendar().get(Calendar.DAY_OF_WEEK) - 1))

            // Each cell gets the next consecutive day. day must advance on both paths through the
            // loop, the continue for a future day and the normal end.
            for (cellHolder in weekView.monitor) {
                val weekDay = day.toCalendar().get(Calendar.DAY_OF_WEEK)
                val weekTextView = cellHolder.weekTextView

                when (weekDay) {
                    Calendar.SUNDAY -> weekTextView.setText(R.string.sunday_brief_longer)
                    Calendar.MONDAY -> weekTextView.setText(R.string.monday_brief_longer)
                    Calendar.TUESDAY -> weekTextView.setText(R.string.tuesday_brief_longer)
                    Calendar.WEDNESDAY -> weekTextView.setText(R.string.wednesday_brief_longer)
                    Calendar.THURSDAY -> weekTextView.setText(R.string.thursday_brief_longer)
                    Calendar.FRIDAY -> weekTextView.setText(R.string.friday_brief_longer)
                    Calendar.SATURDAY -> weekTextView.setText(R.string.saturday_brief_longer)
                }

                val dayTextView = cellHolder.dayTextView
                dayTextView.text = day.dayOfMonth.toString()

                val clickedDay = day
                // The click handler is set again on every bind because holders are recycled across
                // weeks and would otherwise report a stale clickedDay.
                clickListener?.let {
                    dayTextView.setOnClickListener {
                        // only enabled cells (state 1) react to clicks
                        if (cellHolder.selectionState == 1) {
                            cellHolder.select()
                            clickListener.onDateClick(clickedDay)
                        }
                    }
                } ?: let {
                    dayTextView.setOnClickListener(null)
                }


                // Styling is rewritten only when selectionState changes, so a recycled cell that
                // is already disabled keeps its look. Its click handler set just above is cleared
                // only inside that block.
                if (SimpleDate.now().localDate < day.localDate) {
                    // days after today are disabled (state 2)
                    if (cellHolder.selectionState != 2) {

                        cellHolder.selectionState = 2
                        dayTextView.isSelected = false
                        dayTextView.setTypeface(null, Typeface.NORMAL)
                        dayTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                        dayTextView.setTextColor(0xFF808080.toInt())
                        dayTextView.setOnClickListener(null)
                        dayTextView.isEnabled = false

                    }
                    day = day.addDays(1)
                    continue
                }

                // Dates are compared with ==, that is equals. A cell that is already in state 1
                // keeps its current styling instead of being reset.
                if (selectedDate == day) {
                    cellHolder.select()
                } else {
                    if (cellHolder.selectionState != 1) {
                        cellHolder.selectionState = 1

                        dayTextView.isSelected = false
                        dayTextView.setTextColor(0xFF333333.toInt())
                        dayTextView.setTypeface(null, Typeface.NORMAL)
                        dayTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                        dayTextView.isEnabled = true
                    }
                }

                day = day.addDays(1)
            }
        }
    }

    /**
     * Jumps without animation to the week holding date. If the selection changed, it rebinds the
     * old and new weeks so the old highlight clears; when both fall in the same week, that
     * position is notified twice.
     */
    fun setSelectedDate(date: SimpleDate) {
        val pos = weekAdapter.indexOfDate(date)
        viewPager.setCurrentItem(pos, false)
        // The previous selection is read before it is overwritten, because its week index is
        // needed to rebind the old page.
        val target = weekAdapter.selectedDate

        if (target != date) {
            val old = weekAdapter.indexOfDate(target)
            val new = weekAdapter.indexOfDate(date)
            weekAdapter.selectedDate = date

            weekAdapter.notifyItemChanged(old)
            weekAdapter.notifyItemChanged(new)
        }
    }
}
