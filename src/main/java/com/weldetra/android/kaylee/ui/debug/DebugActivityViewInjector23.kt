/*
 * Debug form handler that reads eight numeric fields from DebugActivity's layout and writes them
 * into ReviewCardTriggerPref. Each field is looked up with findViewById when the button is
 * clicked, so the handler always picks up the text currently typed. An empty field falls back to
 * its own fixed default. All eight writes go to one prefs instance created from the activity's
 * context.
 */
package com.weldetra.android.kaylee.ui.debug

import android.text.TextUtils
import android.view.View
import android.widget.EditText

import butterknife.internal.DebouncingOnClickListener

import com.weldetra.android.kaylee.triggerpref.reviewcard.ReviewCardTriggerPref
import com.weldetra.android.nurture.R

class DebugActivityViewInjector23 : DebouncingOnClickListener {
  /**
   * Host activity; its views supply the field text and its context opens the prefs store.
   */
  private val activity: DebugActivity

  constructor(activity: DebugActivity) : super() {
    this.activity = activity
  }

  override fun doClick(view: View?) {
    val installedDay = activity.findViewById<EditText>(R.id.installedDays).text.toString()
    // Only empty text gets the default; any other text must parse as a whole int. For example,
    // "12" stores 12 and an empty field stores 10.
    val installedDayCount = if (TextUtils.isEmpty(installedDay)) 10 else Integer.parseInt(installedDay)
    val trimesterDay = activity.findViewById<EditText>(R.id.sinceTrimesterStart).text.toString()
    val trimesterDayCount = if (TextUtils.isEmpty(trimesterDay)) 10 else Integer.parseInt(trimesterDay)
    val appOpenInDays = activity.findViewById<EditText>(R.id.appOpenDays).text.toString()
    val appOpenInDaysCount = if (TextUtils.isEmpty(appOpenInDays)) 5 else Integer.parseInt(appOpenInDays)
    val capTimeInterval = activity.findViewById<EditText>(R.id.capTimeInterval).text.toString()
    val capTimeIntervalValue = if (TextUtils.isEmpty(capTimeInterval)) 14400 else Integer.parseInt(capTimeInterval)
    val capTimeIntervalNewUser =
      activity.findViewById<EditText>(R.id.capTimeIntervalNewUser).text.toString()
    val capTimeIntervalNewUserValue =
      if (TextUtils.isEmpty(capTimeIntervalNewUser)) 86400 else Integer.parseInt(capTimeIntervalNewUser)
    val scenarioCycleDay = activity.findViewById<EditText>(R.id.scenarioCycleDay).text.toString()
    val scenarioCycleDayCount = if (TextUtils.isEmpty(scenarioCycleDay)) 30 else Integer.parseInt(scenarioCycleDay)
    val negativeTimeWindow = activity.findViewById<EditText>(R.id.negativeTimeWindow).text.toString()
    val negativeTimeWindowCount = if (TextUtils.isEmpty(negativeTimeWindow)) 30 else Integer.parseInt(negativeTimeWindow)
    val coolDownDays = activity.findViewById<EditText>(R.id.coolDownDayas).text.toString()
    val coolDownDaysCount = if (TextUtils.isEmpty(coolDownDays)) 14 else Integer.parseInt(coolDownDays)

    // The strings below pair each parsed value with its pref entry; putInt takes the value first
    // and the key second.
    val prefs = ReviewCardTriggerPref.create(activity.context)
    prefs.putInt(installedDayCount, "key.installed.days.control")
    prefs.putInt(trimesterDayCount, "key.since.trimester.days.control")
    prefs.putInt(appOpenInDaysCount, "key.app.open.days.control")
    prefs.putInt(capTimeIntervalValue, "popup.cap.time.interval")
    prefs.putInt(capTimeIntervalNewUserValue, "popup.cap.time.interval.for.user")
    prefs.putInt(scenarioCycleDayCount, "scenario.cycle.day.count")
    prefs.putInt(negativeTimeWindowCount, "negative.feedback.time.window")
    prefs.putInt(coolDownDaysCount, "cooldown.day.count")
  }

}
