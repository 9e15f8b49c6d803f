/*
 * Defines the exercise choices for daily data, each carrying an icon, a text label, a display
 * colour and an integer code. fromCode turns a stored code back into its constant.
 */
package com.weldetra.android.kaylee.ui.dailydata

import android.graphics.Color
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.weldetra.android.nurture.R

/**
 * Each constant's code must stay distinct and match its branch in fromCode, so adding a constant
 * needs a new branch there too.
 */
enum class Exercise(
        @DrawableRes val iconRes: Int,
        @StringRes val labelRes: Int,
        val color: Int,
        val code: Int) {
    NO(R.drawable.ic_no, R.string.no, Color.WHITE, 0),
    /**
     * Color.parseColor turns a six-digit hex string into an opaque ARGB int.
     */
    WALKING(
            R.drawable.ic_walking,
            R.string.dailydata_exercise_walking,
            Color.parseColor("#47C426"), 1
    ),
    SWIMMING(
            R.drawable.ic_swimming,
            R.string.dailydata_exercise_swimming,
            Color.parseColor("#34BFFF"), 2
    ),
    BICYCLING(
            R.drawable.ic_stationary_bicycling,
            R.string.dailydata_exercise_stationary_bicycling,
            Color.parseColor("#00CABE"), 3
    ),
    YOGA(
            R.drawable.ic_prenatal_yoga,
            R.string.dailydata_exercise_prenatal_yoga,
            Color.parseColor("#989EFF"), 4
    ),
    OTHER(
            R.drawable.ic_other,
            R.string.dailydata_exercise_other,
            Color.parseColor("#F67D72"), 5
    );

    companion object {
        /**
         * Codes outside 0 to 5 give null, so fromCode(6) is null and fromCode(3) is BICYCLING.
         */
        fun fromCode(code: Int): Exercise? {
            return when (code) {
                0 -> NO
                1 -> WALKING
                2 -> SWIMMING
                3 -> BICYCLING
                4 -> YOGA
                5 -> OTHER
                else -> null
            }
        }
    }
}
