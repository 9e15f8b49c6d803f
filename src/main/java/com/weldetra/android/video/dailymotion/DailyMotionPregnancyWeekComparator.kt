/*
 * Orders play lists by pregnancy week, highest first: week 30 sorts before week 12.
 */
package com.weldetra.android.video.dailymotion

class DailyMotionPregnancyWeekComparator :
        Comparator<DailyMotionVideoPlayList> {

    override fun compare(left: DailyMotionVideoPlayList, right: DailyMotionVideoPlayList): Int {
        return compareValues(right.pregnancyWeek, left.pregnancyWeek)
    }
}
