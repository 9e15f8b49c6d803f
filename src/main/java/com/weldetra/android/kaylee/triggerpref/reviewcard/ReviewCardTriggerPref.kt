/*
 * Stores review-card trigger state in BaseTriggerPrefs: counters for saved logs and trimester open
 * days, decline-date lists and a popup cap window. Its put calls take the value first and the key
 * second. triggerPopup runs a fixed chain of gates, then shows ReviewCardPopup and counts the
 * show. Non-home cards are limited to a set number per rolling interval, whose start time and
 * count are kept in seconds under two keys.
 */
package com.weldetra.android.kaylee.triggerpref.reviewcard

import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.weldetra.android.kaylee.model.Pregnancy
import com.weldetra.android.kaylee.model.PregnancyCache
import com.weldetra.android.kaylee.model.UserPref
import com.weldetra.android.kaylee.popup.addDialog
import com.weldetra.android.kaylee.prefs.RatingPref
import com.weldetra.android.prime.conditiontrigger.BaseTriggerPrefs
import com.weldetra.android.trion.data.SimpleDate
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ReviewCardTriggerPref

  (private val context: Context) : BaseTriggerPrefs(context) {

  // Returns whole days from the stored seconds timestamp to today. When nothing is stored (0), it
  // returns 0, which makes triggerPopup treat the user as new.
  fun getDaysSinceRated(): Int {
    val installedAt = RatingPref(context).let { RatingPref.getInstalledAt() }
    return if (installedAt == 0L) {
      0
    } else SimpleDate.now().daysBetween(SimpleDate.fromUnixSeconds(installedAt))

  }

  val saveLogTimes: Int
    get() {
      Timber.tag(ReviewCardTriggerPref::class.java.name).d("get save log times: ${getInt("key.save.all.logs.times", 0)}")
      return getInt("key.save.all.logs.times", 0)
    }

  /**
   * Counts the days, not the launches, on which the app was opened in the current trimester.
   */
  fun incrementTrimesterOpenDays() {
    // Comparing against the stored date string makes repeat launches on the same day add nothing.
    // Three launches today raise the count by one.
    val today = SimpleDate.now().toString()
    if (getString("key.last.open.date.each.trimester", "") != today) {
      putString("key.last.open.date.each.trimester", today)
      putInt(getInt("key.open.days.each.trimester", 0) + 1, "key.open.days.each.trimester")
    }
  }

  fun incrementSaveLogTimes() {
    Timber.tag(ReviewCardTriggerPref::class.java.name).d("add save log times: ${saveLogTimes + 1}")
    putInt(saveLogTimes + 1, "key.save.all.logs.times")
  }

  // Gates run in order: miscarriage status, then 24 hours after account creation, then the cap.
  // Any gate returns before the card is shown or counted.
  fun triggerPopup(conditionType: String) {
    // If current status is miscarriage, we disable this feature
    val status = Pregnancy.Status.get(PregnancyCache(context).status)

    if (status == Pregnancy.Status.MISCARRIAGE) {
      Timber.tag("MiscarriageDisable").d("current status is MISCARRIAGE")
      return
    }

    // New User 24 hours protection
    val timeCreated = UserPref(context).let { UserPref.getTimeCreated() }
    // timeCreated is in seconds, and 0 or less skips this gate. 24 * 60 * 60 = 86,400 seconds.
    if (timeCreated > 0 && System.currentTimeMillis() / 1000 - timeCreated < 24 * 60 * 60) {
      Timber.tag("TriggerLimit").d("protection for new user in 24 hours")
      return
    }

    // if it's a new user, use the one for new user
    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    Timber.tag("TriggerLimit").d("last cap interval start: %s", sdf.format(Date(getLong("key.last.cap.count.interval.start") * 1000)))
    Timber.tag("TriggerLimit").d("cap count: %d", getInt("key.cap.count", 0))

    // HOME_PAGE skips the cap entirely and is never counted. Other types compare against a cap and
    // interval chosen by whether the user is new.
    val isCapped = if (conditionType == ReviewCardPopup.ReviewCardType.HOME_PAGE.name) {
      false
    } else
      {
        val isNewUser = getDaysSinceRated() <= ReviewCardControlCache.getControlValue(7, "new_user_time_window")
        val lastCapStart = getLong("key.last.cap.count.interval.start")
        val now = System.currentTimeMillis() / 1000
        val popupCapCount =
            // 1 per 4 hours
            if (!isNewUser) ReviewCardControlCache.getControlValue(1, "popup_cap_count_per_interval")
            // 1 per day for new user
            else ReviewCardControlCache.getControlValue(1, "popup_cap_count_for_new_user")
        val popupCapTimeInterval =
            // 1 per 4 hours
            if (!isNewUser) ReviewCardControlCache.getControlValue(14_400, "popup_cap_time_interval")
            // 1 per day for new user
            else ReviewCardControlCache.getControlValue(86_400, "popup_cap_time_interval_for_new_user")

        // 1 per 4 hours or 1 per day for new user
        if (now >= lastCapStart + popupCapTimeInterval) {
          // When the interval has passed, the window restarts now with count 0, so the card is not
          // capped. Example with cap 1 and 14,400 seconds: after a show at t=1000 the count is 1.
          // At t=5000 the check gives 5000 < 15,400 and count 1 ≥ 1, so the card is capped. At
          // t=15,400 the window restarts.
          putLong(now, "key.last.cap.count.interval.start")
          putInt(0, "key.cap.count")
          false
        } else {
          getInt("key.cap.count", 0) >= popupCapCount
        }
      }

    if (isCapped) return

    // An unrecognised name shows the HOME_PAGE card. The cap checks and counting are still keyed
    // on the unrecognised name, so that show is capped and counted.
    val reviewCardType = ReviewCardPopup.ReviewCardType.values().find { it.name == conditionType } ?: ReviewCardPopup.ReviewCardType.HOME_PAGE
    // A context that is not a FragmentActivity shows nothing and adds nothing to the count. The
    // window reset above may still have been written.
    if (context is FragmentActivity) {
      ReviewCardPopup.newInstance(reviewCardType).addDialog(
          context.supportFragmentManager, "review card")

      // This repeats the interval test after showing. Because the check usually just reset the
      // window, this normally adds one to the count.
      if (conditionType != ReviewCardPopup.ReviewCardType.HOME_PAGE.name) {
        // put cap count
        val count = getInt("key.cap.count", 0)
        val lastCapStart = getLong("key.last.cap.count.interval.start")
        val now = System.currentTimeMillis() / 1000
        val isNewUser = getDaysSinceRated() <= ReviewCardControlCache.getControlValue(7, "new_user_time_window")
        val popupCapTimeInterval = if (isNewUser) ReviewCardControlCache.getControlValue(86_400, "popup_cap_time_interval_for_new_user")
        else ReviewCardControlCache.getControlValue(14_400, "popup_cap_time_interval")
        if (now >= lastCapStart + popupCapTimeInterval) {
          // reset cap start time
          putLong(now, "key.last.cap.count.interval.start")
          putInt(1, "key.cap.count")
        } else {
          putInt(count + 1, "key.cap.count")
        }
      }
    }
  }

  // Entries that SimpleDate.parse cannot read are dropped. An empty string gives an empty list.
  fun getCoolDownDates(key: String): List<SimpleDate> {
    val string = getString("${key}cooldown", "")
    return if (TextUtils.isEmpty(string)) {
      emptyList()
    } else {
      string.split(",").mapNotNull({ SimpleDate.parse(it) })
    }
  }

  companion object {

    fun create(context: Context) = ReviewCardTriggerPref(context)
  }
}
