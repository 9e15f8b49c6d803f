/*
 * Holds stateless chart helpers in a companion object, so they need no instance and share no
 * state. One helper finds the Y-axis top from one or two series. Another builds the week-and-day
 * text for a date, counting either from the birth date or from the last period. The last formats a
 * weight label.
 */
package com.weldetra.android.kaylee.ui.dashboard.chart

import android.content.Context
import com.weldetra.android.kaylee.model.ChartDataManager
import com.weldetra.android.kaylee.model.Pregnancy
import com.weldetra.android.kaylee.model.UserManager
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.data.SimpleDate
import java.util.Locale

class LineChartHelper {

    companion object {

        /**
         * Each non-empty series gives max + min/2, with min raised to at least 2, and the larger
         * of the two wins. For min 60 and max 70 that is 70 + 30 = 100.
         */
        fun computeAxisMax(minMax1: ChartDataManager.ChartKnots,
                           minMax2: ChartDataManager.ChartKnots?): Int {
            // The getters: the public fields are null for a series with no points.
            val min1 = minMax1.getMin()
            val max1 = minMax1.getMax()
            var result: Int? = null
            // `Float.MAX_VALUE` and `Float.MIN_VALUE` are the getters' results for an empty
            // series, so such a series adds nothing.
            if (min1 != Float.MAX_VALUE && max1 != Float.MIN_VALUE) {
                // Raising min to 2 keeps at least 1 of headroom. For min 0 and max 5 the result is
                // 5 + 1 = 6.
                val min = if (min1 < 2f) 2f else min1
                result = (max1 + (min / 2)).toInt()
            }
            if (minMax2 != null) {
                val min2 = minMax2.getMin()
                val max2 = minMax2.getMax()
                if (min2 != Float.MAX_VALUE && max2 != Float.MIN_VALUE) {
                    val min = if (min2 < 2f) 2f else min2
                    if (result == null) {
                        result = (max2 + (min / 2)).toInt()
                    } else {
                        // The comparison uses the untruncated float, while `result` holds the
                        // truncated Int.
                        if (max2 + min / 2 > result) {
                            result = (max2 + min / 2).toInt()
                        }
                    }
                }
            }
            // If both series are empty or the sum truncates to 0, the axis top is 3. Otherwise a
            // value not divisible by 3 gets 3 added, so 100 becomes 103 while 99 stays 99.
            if (result == null || result == 0) {
                result = 3
            } else if (result % 3 != 0) {
                result += 3
            }
            return result
        }

        /**
         * Returns "--" when the date is before a miscarriage, or when the period-based count is
         * not positive.
         */
        fun getWeekAndDayText(date: SimpleDate, userManager: UserManager, context: Context): String {
            val todayDays = date.daysSinceBase()
            var resultText = "--"
            if (!userManager.isBeforeMiscarriage(date)) {
                var withBirthDays = 0
                if (userManager.pregnancyStatus == Pregnancy.Status.BORN) {
                    withBirthDays = userManager.birthDate.daysSinceBase()
                }
                // The birth day itself counts as day 1. A date 10 days after birth gives 11, which
                // is 1 week and 4 days, placed into `chart_after_birth`.
                val daysAfterBirth = todayDays - withBirthDays + 1
                // This needs BORN status, a birth date past the base, and a date on or after
                // birth. Otherwise the count falls back to the last period date.
                if (withBirthDays > 0 && daysAfterBirth > 0) {
                    val weeks = daysAfterBirth / 7
                    val days = daysAfterBirth % 7
                    val daysText: String = if (days == 0) {
                        context.resources.getQuantityString(R.plurals.week_plural, weeks, weeks)
                    } else if (weeks == 0) {
                        context.resources.getQuantityString(R.plurals.day_plural, days, days)
                    } else {
                        String.format(Locale.US,
                                "%s & %s",
                                context.resources.getQuantityString(R.plurals
                                        .week_plural, weeks, weeks),
                                context.resources.getQuantityString(R.plurals
                                        .day_plural, days, days))
                    }
                    resultText = String.format(Locale.US,
                            context.getString(R.string.chart_after_birth),
                            daysText)
                } else {
                    val lastPeriodDate = userManager.getLastPeriodDate()
                    // This takes the last period date's offset against `BASE_DATE` away from the
                    // date's own offset. Unlike the birth count it adds no +1, so 45 reads as 6
                    // weeks and 3 days.
                    val daysFromPeriod = todayDays - lastPeriodDate.daysBetween(
                            SimpleDate.BASE_DATE)
                    if (daysFromPeriod > 0) {
                        val weeks = daysFromPeriod / 7
                        val days = daysFromPeriod % 7
                        // A whole number of weeks shows only weeks, and under a week shows only
                        // days. A count of 0 cannot reach here.
                        if (days == 0) {
                            resultText = context.resources.getQuantityString(R.plurals.week_plural,
                                    weeks,
                                    weeks)
                        } else if (weeks == 0) {
                            resultText = context.resources.getQuantityString(R.plurals.day_plural,
                                    days, days)
                        } else {
                            resultText = String.format(Locale.US,
                                    "%s & %s",
                                    context.resources.getQuantityString(R.plurals
                                            .week_plural, weeks, weeks),
                                    context.resources.getQuantityString(R.plurals
                                            .day_plural, days, days))
                        }
                    }
                }
            }
            return resultText
        }

        /**
         * The unit only picks the suffix; the value is not converted. `Locale.US` keeps a dot as
         * the decimal mark, so 70f in kg gives "Weight: 70.0kg", and null gives "Weight: -.-".
         */
        fun formatWeight(value: Float?, isWeightUnitKg: Boolean): String {
            val weightUnitString = if (isWeightUnitKg) "kg" else "lb"
            var result = "Weight: -.-"
            if (value != null) {
                result = String.format(Locale.US, "Weight: %.1f%s", value, weightUnitString)
            }
            return result
        }
    }
}
