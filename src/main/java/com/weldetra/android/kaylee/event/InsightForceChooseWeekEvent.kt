/*
 * Carries a week number as a plain Int, with no range check here.
 */
package com.weldetra.android.kaylee.event

class InsightForceChooseWeekEvent(val week : Int)
